/*
 * Activity with no behaviour of its own; onCreate only defers to BaseWorkerActivity.
 */
package com.lorvetor.sdk.bridge;

import android.os.Bundle;

import com.lorvetor.sdk.base.BaseWorkerActivity;

public class BridgeActivity extends BaseWorkerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
