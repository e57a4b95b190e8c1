/*
 * Test activity that forwards each lifecycle callback to the matching XwSDK method. It calls XwSDK
 * after super on create, start and resume, and before super on pause, stop and destroy. XwSDKTest
 * relies on this to see the calls reach the plugin in order.
 */
package com.lorvetor.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.lorvetor.sdk.api.XwSDK;

/** The game's activity of the tests (named by assets/xw_splash_plugin.cfg): forwards its lifecycle to XwSDK. */
public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XwSDK.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        XwSDK.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        XwSDK.onResume(this);
    }

    @Override
    protected void onPause() {
        XwSDK.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        XwSDK.onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        XwSDK.onDestroy(this);
        super.onDestroy();
    }
}
