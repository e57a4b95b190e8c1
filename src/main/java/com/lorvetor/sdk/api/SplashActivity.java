/*
 * Launch screen that asks PluginsManager for a splash plugin and lets it draw on this activity, or
 * closes itself at once when no plugin is created.
 */
package com.lorvetor.sdk.api;

import android.app.Activity;
import android.os.Bundle;

import com.lorvetor.sdk.bridge.AbsSplashPlugin;
import com.lorvetor.sdk.plugins.PluginsManager;

public class SplashActivity extends Activity {
    private AbsSplashPlugin mSplashPlugin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 没有闪屏插件时直接关闭.
        mSplashPlugin = PluginsManager.createSplashPlugin(getApplicationContext());
        // super.onCreate is called in both branches before finish or showSplash, because Android
        // requires an Activity's onCreate to call it.
        if (mSplashPlugin == null) {
            super.onCreate(savedInstanceState);
            finish();
        } else {
            super.onCreate(savedInstanceState);
            mSplashPlugin.showSplash(this);
        }
    }
}
