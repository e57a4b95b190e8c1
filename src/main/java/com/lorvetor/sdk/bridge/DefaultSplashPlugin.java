/*
 * Splash plugin that keeps the inherited splash and launch behaviour unchanged.
 */
package com.lorvetor.sdk.bridge;

import android.content.Context;

/**
 * 默认的闪屏插件
 * 
 */
public class DefaultSplashPlugin extends AbsSplashPlugin {

    public DefaultSplashPlugin(Context context) {
        super(context);
    }
}
