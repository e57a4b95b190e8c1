package com.lorvetor.sdk.bridge;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 对游戏侧的Application的生命周期管控
 *
 */
public interface ISDKApplication {
    /**
     * 代理Application的attachBaseContext
     * @param cntx
     */
    public void onProxyAttachBaseContext(Context cntx);

    /**
     * 代理Application的onCreate
     *
     */
    public void onProxyCreate();

    /**
     * 代理Application的onConfigurationChanged
     * @param newConfig
     */
    public void onProxyConfigurationChanged(Configuration newConfig);

    /**
     * 创建Application插件
     * @param pluginName 插件名称
     */
    public void onApplicationPluginCreate(String pluginName);
}
