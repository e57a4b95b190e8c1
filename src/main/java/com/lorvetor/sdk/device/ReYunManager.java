/*
 * Starts two Reyun SDKs, ReYunGame and Tracking, and passes registration, login and payment events
 * to whichever one is running. init first starts each SDK from the key cached in SettingsPrefs. A
 * background thread then fetches the remote config through ReyunApi, saves any non-empty keys, and
 * starts each SDK that had no cached key. Two volatile flags record which SDKs are running and
 * gate every later call. Events sent before an SDK starts are dropped, including events sent while
 * the first remote fetch is still in progress.
 */
package com.lorvetor.sdk.device;

import android.content.Context;
import android.text.TextUtils;

import com.reyun.sdk.ReYunGame;
import com.reyun.tracking.sdk.Tracking;
import com.lorvetor.sdk.api2.ReyunApi;
import com.lorvetor.sdk.core.SdkGlobals;
import com.lorvetor.sdk.storage.SettingsPrefs;

/**
 * 热云SDK管理类
 */
public class ReYunManager {
    
    /**
     * Volatile because init's background thread writes these flags and callers on other threads
     * read them.
     */
    public static volatile boolean reyunInitialized;
    public static volatile boolean trackingInitialized;
    
    /**
     * 初始化热云SDK
     * 
     * @param context 上下文
     */
    public static void init(final Context context) {
        String tempStr = SdkGlobals.getChannelId();
        // An empty channel id falls back to "00000" for ReYunGame.
        if (TextUtils.isEmpty(tempStr)) {
            tempStr = "00000";
        }
        final String channel = tempStr;
        
        // The cached keys are read once, before the thread starts, so the thread compares the
        // cloud values against this snapshot.
        final String cacheAppId = SettingsPrefs.getPrefs().getReyunAppId();
        final String cacheAdAppKey = SettingsPrefs.getPrefs().getReyunAdAppkey();
        
        if (!TextUtils.isEmpty(cacheAppId)) {
            DebugLog.log("--reyun init. cacheAppId=" + cacheAppId + " channelId=" + channel);
            ReYunGame.initWithKeyAndChannelId(context, cacheAppId, channel);
            reyunInitialized = true;
        }
        if (!TextUtils.isEmpty(cacheAdAppKey)) {
            DebugLog.log("--reyunad init. cacheAdAppKey=" + cacheAdAppKey
                    + " channelId=" + "_default_");
            // The Tracking SDK always gets the fixed channel "_default_", not the channel id used
            // above.
            Tracking.initWithKeyAndChannelId(context, cacheAdAppKey, "_default_");
            trackingInitialized = true;
        }
        // 获取云端数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The fetch runs on a new thread that nobody waits for, so init returns before the
                // remote config arrives.
                ReyunApi task = new ReyunApi();
                ReyunApi.ReyunConfig resp = task.fetchReyunConfig();
                // A null or unsuccessful response changes nothing, and only the SDKs started from
                // the cache stay running.
                if (resp != null && resp.isSuccess()) {
                    String cloudAppId = resp.getReyunAppId();
                    String cloudAdAppKey = resp.getReyunAdAppKey();
                    if (!TextUtils.isEmpty(cloudAppId)) {
                        // The cloud value is always saved, even when a cached key exists. With
                        // cache "A" and cloud "B", the SDK runs with "A" now and "B" is read on
                        // the next init.
                        SettingsPrefs.getPrefs().setReyunAppId(cloudAppId);
                        // The SDK starts here only when the cache was empty, so it is never
                        // initialized twice in one init call.
                        if (TextUtils.isEmpty(cacheAppId)) {
                            DebugLog.log("--reyun init. cloudAppId=" + cloudAppId
                                    + " channelId=" + channel);
                            ReYunGame.initWithKeyAndChannelId(context, cloudAppId, channel);
                            reyunInitialized = true;
                        }
                    }
                    if (!TextUtils.isEmpty(cloudAdAppKey)) {
                        SettingsPrefs.getPrefs().setReyunAdAppkey(cloudAdAppKey);
                        if (TextUtils.isEmpty(cacheAdAppKey)) {
                            DebugLog.log("--reyunad init. cloudAdAppKey=" + cloudAdAppKey
                                    + " channelId=" + "_default_");
                            Tracking.initWithKeyAndChannelId(context, cloudAdAppKey, "_default_");
                            trackingInitialized = true;
                        }
                    }
                }
            }
        }).start();
    }
    
    public static void onExit() {
    }
    
    /**
     * 设置注册
     */
    public static void setRegister(String accountid, String accountType, 
            ReYunGame.Gender gender, String age, String serverid, String roleName) {
        // 原SDK
        if (reyunInitialized) {
            DebugLog.log("--reyun setRegisterWithAccountID.");
            ReYunGame.setRegisterWithAccountID(accountid, accountType, gender, age, serverid, roleName);
        }
        // 推廣SDK
        if (trackingInitialized) {
            DebugLog.log("--reyunad setRegisterWithAccountID.");
            // Tracking receives only the account id; the other registration fields go only to
            // ReYunGame.
            Tracking.setRegisterWithAccountID(accountid);
        }
    }
    
    /**
     * 设置登入
     */
    public static void setLogin(String accountId, int level, String serverid, String roleName,
            ReYunGame.Gender gender, String age) {
        // 原SDK
        if (reyunInitialized) {
            DebugLog.log("--reyun setLoginWithAccountID.");
            ReYunGame.setLoginWithAccountID(accountId, level, serverid, roleName, gender, age);
        }
        // 推廣SDK
        if (trackingInitialized) {
            DebugLog.log("--reyunad setLoginSuccessBusiness.");
            Tracking.setLoginSuccessBusiness(accountId);
        }
    }
    
    /**
     * 开始支付
     */
    public static void setPaymentStart(String transactionId, String paymentType,
            String currencyType, float currencyAmount, float virtualCoinAmount,
            String iapName, int iapAmount) {
        // 原SDK
        if (reyunInitialized) {
            // Payment start is reported only to ReYunGame; Tracking gets no call here.
            DebugLog.log("--reyun setPaymentStart.");
            ReYunGame.setPaymentStart(transactionId, paymentType, currencyType,
                    currencyAmount, virtualCoinAmount, iapName, iapAmount);
        }
    }
    
    /**
     * 获取设备ID
     * 
     * @return device ID
     */
    public static String getDeviceId() {
        String deviceId = "";
        // ReYunGame's id takes priority. When neither SDK is running, the result is an empty
        // string.
        if (reyunInitialized) {
            deviceId = ReYunGame.getDeviceId();
        } else if (trackingInitialized) {
            deviceId = Tracking.getDeviceId();
        }
        return deviceId;
    }
}
