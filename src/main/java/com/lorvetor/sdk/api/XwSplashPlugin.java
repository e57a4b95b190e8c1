/*
 * Abstract launch activity for games: on create it shows a splash, either a DebugSplashPlugin in
 * debug mode or else the plugin PluginsManager creates. When no plugin is created, it calls the
 * subclass's onXwSplashFinish with itself and then finishes. Subclasses supply onXwSplashFinish as
 * the step to run when no splash is shown.
 */
package com.lorvetor.sdk.api;

import android.app.Activity;
import android.os.Bundle;

import com.lorvetor.sdk.bridge.AbsSplashPlugin;
import com.lorvetor.sdk.bridge.DebugSplashPlugin;
import com.lorvetor.sdk.core.SdkGlobals;
import com.lorvetor.sdk.device.DebugLog;
import com.lorvetor.sdk.plugins.PluginsManager;

public abstract class XwSplashPlugin extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSplash();
    }

    private void showSplash() {
        // Debug mode never asks PluginsManager for a plugin.
        if (SdkGlobals.isDebugMode()) {
            AbsSplashPlugin splashPlugin = new DebugSplashPlugin(this);
            splashPlugin.showSplash(this);
        } else {
            AbsSplashPlugin splashPlugin = PluginsManager.createSplashPlugin(getApplicationContext());
            if (splashPlugin == null) {
                DebugLog.log("--startGameLaunchActivity by no splash.");
                onXwSplashFinish(this);
                finish();
            } else {
                splashPlugin.showSplash(this);
            }
        }
    }

    /**
     * This class calls it only when no splash plugin exists, passing this activity, just before
     * finish.
     */
    public abstract void onXwSplashFinish(Activity activity);
}
