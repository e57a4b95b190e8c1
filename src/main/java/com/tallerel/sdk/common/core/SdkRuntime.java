/*
 * Keeps the SDK's process-wide state in static fields. init stores the application context and
 * config and hands the context to FwManager and ResourceHelper; the getters read these fields and
 * return defaults until init has run. The login and pay listeners are stored separately through
 * their setters, and each set replaces the previous listener.
 */
package com.tallerel.sdk.common.core;

import android.content.Context;
import android.text.TextUtils;

import com.lorvetor.sdk.core.SdkGlobals;
import com.tallerel.framework.FwManager;
import com.tallerel.sdk.api.OnLoginListener;
import com.tallerel.sdk.api.OnPayListener;
import com.tallerel.sdk.api.SdkConfig;
import com.tallerel.sdk.common.app.ResourceHelper;

/**
 * SDK运行时的全局信息：上下文、初始化参数和回调
 */
public class SdkRuntime {
    private static Context appContext;
    private static SdkConfig sdkConfig;
    private static boolean initialized;
    private static OnLoginListener loginListener;
    private static OnPayListener payListener;

    public static void init(Context context, SdkConfig config) {
        // Only the application context is kept, so this static field holds no Activity.
        appContext = context.getApplicationContext();
        sdkConfig = config;
        FwManager.init(appContext);
        ResourceHelper.setContext(appContext);
        // Set last, so isInitialized() turns true only after both helpers have received the
        // context.
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    public static SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public static long getAppId() {
        return sdkConfig != null ? sdkConfig.getAppId() : 0;
    }

    public static String getAppKey() {
        return sdkConfig != null ? sdkConfig.getAppKey() : "";
    }

    public static String getChannelId() {
        String channelId = sdkConfig != null ? sdkConfig.getChannelId() : null;
        // 插件未设置渠道号时，使用XwSDK的渠道号
        if (TextUtils.isEmpty(channelId)) {
            channelId = SdkGlobals.getChannelId();
        }
        // Example: if the config's channel is null and SdkGlobals also returns null, the result is
        // "", so callers never get null here.
        return channelId != null ? channelId : "";
    }

    public static String getChannel() {
        return getChannelId();
    }

    public static String getOaid() {
        return sdkConfig != null ? sdkConfig.getOaid() : null;
    }

    public static int getOrientation() {
        // Before init this reports SdkConfig.LANDSCAPE rather than failing.
        return sdkConfig != null ? sdkConfig.getOrientation() : SdkConfig.LANDSCAPE;
    }

    public static OnLoginListener getLoginListener() {
        return loginListener;
    }

    public static void setLoginListener(OnLoginListener listener) {
        loginListener = listener;
    }

    public static OnPayListener getPayListener() {
        return payListener;
    }

    public static void setPayListener(OnPayListener listener) {
        payListener = listener;
    }
}
