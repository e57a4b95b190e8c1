/*
 * An Activity base that adds no members of its own.
 */
package com.lorvetor.sdk.base;

import android.app.Activity;

public abstract class BaseWorkerActivity extends Activity {
}
