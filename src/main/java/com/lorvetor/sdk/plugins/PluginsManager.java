/*
 * Builds the SDK's plugin objects by reflection from JSON configuration files in the app's assets.
 * Each factory reads its asset through AssetReader, logs the raw text, and takes the class name
 * from plugin_name. It then instantiates that class and passes the remaining settings to it. The
 * application and splash factories return null when the asset is empty or anything fails.
 * createSDKPlugin never returns null, because it falls back to DebugPlugin. readSDKParams returns
 * its asset's text unparsed.
 */
package com.lorvetor.sdk.plugins;

import android.content.Context;
import android.text.TextUtils;

import com.lorvetor.sdk.bridge.AbsSDKPlugin;
import com.lorvetor.sdk.bridge.AbsSplashPlugin;
import com.lorvetor.sdk.bridge.DebugPlugin;
import com.lorvetor.sdk.bridge.ISDKApplication;
import com.lorvetor.sdk.device.AssetReader;
import com.lorvetor.sdk.device.DebugLog;

import org.json.JSONObject;

public class PluginsManager {

    /**
     * Asset file names read by the methods below. The first three are parsed as JSON objects; the
     * params file is returned as raw text.
     */
    private static final String SDK_PLUGIN_FILENAME = "xw_sdk_plugin.cfg";
    private static final String SPLASH_PLUGIN_FILENAME = "xw_splash_plugin.cfg";
    private static final String APPLICATION_PLUGIN_FILENAME = "xw_application_plugin.cfg";
    private static final String SDK_PARAMS_FILENAME = "xw_tsdk_params.cfg";


    /**
     * The configured class must implement ISDKApplication and have an accessible no-argument
     * constructor. It receives the whole config text in onApplicationPluginCreate so it can read
     * its own keys.
     */
    public static ISDKApplication createProxyApplicationPlugin(Context context) {
        String pluginStr = AssetReader.readAsset(context, APPLICATION_PLUGIN_FILENAME);
        DebugLog.log("PluginsManager.createProxyApplicationPlugin->pluginStr=" + pluginStr);
        if (!TextUtils.isEmpty(pluginStr)) {
            try {
                JSONObject job = new JSONObject(pluginStr);
                String pluginClassName = job.optString("plugin_name", "");
                // An absent or empty plugin_name returns null before any reflection is attempted.
                if (TextUtils.isEmpty(pluginClassName)) {
                    return null;
                }
                Class<?> clazz = Class.forName(pluginClassName);
                ISDKApplication application = (ISDKApplication) clazz.newInstance();
                application.onApplicationPluginCreate(pluginStr);
                return application;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Reads the keys plugin_name, sdk_id, is_debug and extra, each as a string with an empty
     * default. The named class must have a constructor taking a Context.
     */
    public static AbsSDKPlugin createSDKPlugin(Context context) {
        AbsSDKPlugin sdkPlugin = null;
        String pluginStr = AssetReader.readAsset(context, SDK_PLUGIN_FILENAME);
        DebugLog.log("PluginsManager.createSDKPlugin->pluginStr=" + pluginStr);
        if (!TextUtils.isEmpty(pluginStr)) {
            try {
                JSONObject job = new JSONObject(pluginStr);
                String sdkPluginClassName = job.optString("plugin_name", "");
                String sdkId = job.optString("sdk_id", "");
                String isDebug = job.optString("is_debug", "");
                String extra = job.optString("extra", "");
                // Only the exact string 1 enables debug logging. It is switched on before the
                // plugin class is loaded, so it is already on while the plugin is constructed.
                if ("1".equals(isDebug)) {
                    DebugLog.setDebugMode(true);
                }
                // An empty or unknown class name throws here. The exception is caught below, and
                // the DebugPlugin fallback is used.
                Class<?> clazz = Class.forName(sdkPluginClassName);
                sdkPlugin = (AbsSDKPlugin) clazz.getDeclaredConstructor(Context.class).newInstance(context);
                sdkPlugin.setSdkId(sdkId);
                sdkPlugin.setIsDebug(isDebug);
                sdkPlugin.setExtra(extra);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // sdkPlugin is still null here when the asset is empty, the JSON is malformed or
        // instantiation failed. DebugPlugin is then created with sdk id 10000, and setIsDebug and
        // setExtra are not called on it.
        if (null == sdkPlugin) {
            sdkPlugin = new DebugPlugin(context);
            sdkPlugin.setSdkId("10000");
        }
        return sdkPlugin;
    }


    public static AbsSplashPlugin createSplashPlugin(Context context) {
        String pluginStr = AssetReader.readAsset(context, SPLASH_PLUGIN_FILENAME);
        DebugLog.log("PluginsManager.createSplashPlugin->pluginStr=" + pluginStr);
        if (!TextUtils.isEmpty(pluginStr)) {
            try {
                JSONObject job = new JSONObject(pluginStr);
                // Defaults for missing keys: screen_orientation 0, is_full_screen 1, delay_time
                // 2000, and empty strings for the rest. The orientation and full-screen values
                // stay strings for the plugin to interpret.
                String splashPluginClassName = job.optString("plugin_name", "");
                String gameLaunchActivityClass = job.optString("game_launch_activity", "");
                String screenOrientation = job.optString("screen_orientation", "0");
                String isFullScreen = job.optString("is_full_screen", "1");
                String extra = job.optString("extra", "");
                long delayTime = job.optLong("delay_time", 2000);

                // An empty or unknown plugin_name throws here and the method returns null; unlike
                // createSDKPlugin, there is no fallback.
                Class<?> clazz = Class.forName(splashPluginClassName);
                AbsSplashPlugin plugin = (AbsSplashPlugin) clazz.getDeclaredConstructor(Context.class).newInstance(context);
                plugin.setGameLaunchActivityString(gameLaunchActivityClass);
                plugin.setScreenOrientationString(screenOrientation);
                plugin.setIsFullScreen(isFullScreen);
                plugin.setDelayTime(delayTime);
                plugin.setExtra(extra);
                return plugin;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Returns the asset text unchanged, or whatever AssetReader yields when the file is missing.
     */
    public static String readSDKParams(Context context) {
        String sdkParams = AssetReader.readAsset(context, SDK_PARAMS_FILENAME);
        DebugLog.log("PluginsManager.readSDKParams->sdkParams=" + sdkParams);
        return sdkParams;
    }

}
