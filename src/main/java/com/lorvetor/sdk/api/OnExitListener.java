/*
 * Callback the game passes to XwSDK.exitSdk, which hands it unchanged to the SDK plugin's exit
 * call.
 */
package com.lorvetor.sdk.api;

public interface OnExitListener {
    void onSdkExit();
}
