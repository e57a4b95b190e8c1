/*
 * Holds the SDK's process-wide state in static fields. Start-up code sets the app context, plug-in
 * and params string, then calls initSdk. initSdk parses the params into app id, key, channel and
 * orientation, creates the SDK config and storage directories, and tells the plug-in. The rest of
 * the SDK reads these values through the getters. Listeners, the current user and weak references
 * to the current and main game activities are set and read the same way, with no locking.
 */
package com.lorvetor.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.lorvetor.sdk.api.OnLoginListener;
import com.lorvetor.sdk.api.OnLogoutListener;
import com.lorvetor.sdk.api.OnPayListener;
import com.lorvetor.sdk.bridge.AbsSDKPlugin;
import com.lorvetor.sdk.bridge.AbsSplashPlugin;
import com.lorvetor.sdk.bridge.DebugPlugin;
import com.lorvetor.sdk.bridge.SDKConfig;
import com.lorvetor.sdk.bridge.UserInfo;
import com.lorvetor.sdk.device.DebugLog;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * SDK全局状态
 */
public final class SdkGlobals {
    private static final int SDK_CODE = 200;
    private static final String SDK_VERSION_NAME = "2.0.0";

    private static Context appContext;
    private static AbsSDKPlugin sdkPlugin;
    private static String sdkParams;
    private static SDKConfig sdkConfig;
    private static boolean applicationCreated;
    private static boolean sdkInitialized;

    private static long appId;
    private static String appKey;
    private static String channelId;
    private static int orientation;

    private static OnLoginListener loginListener;
    private static OnPayListener payListener;
    private static OnLogoutListener logoutListener;
    /**
     * Weak references, so this state does not keep a finished activity alive; the getters return
     * null once it is collected or was never set.
     */
    private static WeakReference<Activity> currentActivity;
    private static WeakReference<Activity> gameMainActivity;
    /**
     * Non-null exactly while a user is logged in, as isLoggedIn shows; the user getters below
     * return null when it is null.
     */
    private static UserInfo currentUser;

    /**
     * 用xw_tsdk_params.cfg的参数初始化SDK，并初始化渠道插件
     */
    public static boolean initSdk() {
        // Both must be set beforehand; otherwise it returns false and touches no state.
        if (appContext == null || sdkPlugin == null) {
            return false;
        }
        try {
            // A null or empty params string parses as {}, so every default below applies; a
            // missing appid gives 0 and a missing appkey gives "".
            JSONObject params = new JSONObject(TextUtils.isEmpty(sdkParams) ? "{}" : sdkParams);
            appId = params.optLong("appid");
            appKey = params.optString("appkey");
            // The default argument is evaluated first, so the raw channel resource is read even
            // when channelid is present; the params value still wins.
            channelId = params.optString("channelid", AbsSplashPlugin.getChannelIdFromRaw(appContext));
            // Defaults to 1 only for portrait; landscape and undefined both give 0, and an
            // orientation in the params overrides it.
            int defOrientation = appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 0;
            orientation = params.optInt("orientation", defOrientation);
            sdkConfig = new SDKConfig();
            StoragePaths.createDirs();
            sdkPlugin.onUSDKInit();
            // Set only after every step has succeeded; an exception leaves it false, while fields
            // assigned before the failure keep their new values.
            sdkInitialized = true;
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.log("SdkGlobals.initSdk->" + e.getMessage());
        }
        // The flag is never reset, so after one success a later failing call still returns true.
        return sdkInitialized;
    }

    public static int getSdkCode() {
        return SDK_CODE;
    }

    public static String getSdkVersionName() {
        return SDK_VERSION_NAME;
    }

    /**
     * The context is not used; the result is always SDK_CODE, the same as getSdkCode.
     */
    public static int getVersionCode(Context context) {
        return SDK_CODE;
    }

    public static String getVersionName(Context context) {
        return SDK_VERSION_NAME;
    }

    public static SDKConfig getSdkConfig() {
        return sdkConfig;
    }

    public static boolean isApplicationCreated() {
        return applicationCreated;
    }

    public static void setApplicationCreated(boolean created) {
        applicationCreated = created;
    }

    public static boolean isSdkInitialized() {
        return sdkInitialized;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static AbsSDKPlugin getSdkPlugin() {
        return sdkPlugin;
    }

    public static void setSdkPlugin(AbsSDKPlugin plugin) {
        sdkPlugin = plugin;
    }

    public static String getSdkParams() {
        return sdkParams;
    }

    public static void setSdkParams(String params) {
        sdkParams = params;
    }

    /**
     * Debug mode is decided by the plug-in's type alone.
     */
    public static boolean isDebugMode() {
        return sdkPlugin instanceof DebugPlugin;
    }

    public static long getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getChannelId() {
        return channelId;
    }

    /**
     * @return 1 竖屏，0 横屏
     */
    public static int getOrientation() {
        return orientation;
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

    public static OnLogoutListener getLogoutListener() {
        return logoutListener;
    }

    public static void setLogoutListener(OnLogoutListener listener) {
        logoutListener = listener;
    }

    public static Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public static void setCurrentActivity(Activity activity) {
        // Each call wraps the activity anew; passing null makes getCurrentActivity return null.
        currentActivity = new WeakReference<Activity>(activity);
    }

    public static Activity getGameMainActivity() {
        return gameMainActivity == null ? null : gameMainActivity.get();
    }

    public static void setGameMainActivity(Activity activity) {
        gameMainActivity = new WeakReference<Activity>(activity);
    }

    public static UserInfo getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(UserInfo userInfo) {
        currentUser = userInfo;
    }

    public static boolean isLoggedIn() {
        return currentUser != null;
    }

    /**
     * False when nobody is logged in.
     */
    public static boolean isNewUser() {
        return currentUser != null && currentUser.isNewUser();
    }

    public static String getUserId() {
        return currentUser == null ? null : currentUser.getUserId();
    }

    public static String getUserName() {
        return currentUser == null ? null : currentUser.getUserName();
    }

    public static String getToken() {
        return currentUser == null ? null : currentUser.getToken();
    }
}
