/*
 * Delivers login and payment outcomes from the SDK to the listeners held in SdkGlobals, always
 * invoking them on the main thread through one shared Handler bound to the main Looper. Each
 * notify method reads the current listener, builds any result Bundle on the calling thread, then
 * posts a Runnable that calls the listener and swallows its exceptions. Success paths clear the
 * listener only after the callback returns normally and then call DeviceUtils.requestVipService,
 * with 1 for login and 2 for pay. Payment methods stop TopActivityMonitor first. Every notify
 * method is static synchronized, so concurrent notifications run one at a time.
 */
package com.lorvetor.sdk.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lorvetor.sdk.api.OnLoginListener;
import com.lorvetor.sdk.api.OnPayListener;
import com.lorvetor.sdk.bridge.UserInfo;
import com.lorvetor.sdk.storage.SettingsPrefs;
import com.lorvetor.sdk.device.AccelerateState;
import com.lorvetor.sdk.device.DebugLog;
import com.lorvetor.sdk.device.DeviceUtils;

import java.util.Set;

public final class LoginPayNotifier {
    /**
     * Created in the static initializer with the main Looper, so it can be built from any thread
     * and posted to from any thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized void notifyLoginSuccess(UserInfo info) {
        DebugLog.log("--notifyLoginSuccess.");
        if (info != null) {
            DebugLog.logWithTag("xwsdk", info.toString());
        }
        // The listener is read once and captured as final, so the posted Runnable calls this
        // instance even if SdkGlobals is changed before it runs.
        final OnLoginListener listener = SdkGlobals.getLoginListener();
        if (listener != null) {
            // The Bundle is filled on the calling thread, so the values are those of info at
            // notify time, not at dispatch time.
            final Bundle data = new Bundle();
            data.putString(OnLoginListener.KEY_SID, info.getSid());
            data.putString(OnLoginListener.KEY_USER_ID, info.getUserId());
            data.putString(OnLoginListener.KEY_TOKEN, info.getToken());
            data.putString(OnLoginListener.KEY_USER_NAME, info.getUserName());
            data.putString(OnLoginListener.KEY_USER_NICKNAME, info.getNickName());
            data.putString(OnLoginListener.KEY_UNIX_TIME, info.getUnixTime());
            data.putBundle(OnLoginListener.KEY_EXT, info.getExtra());
            postToMain(new Runnable() {
                @Override
                public void run() {
                    try {
                        listener.onLoginSuccess(data);
                        // Cleared only when onLoginSuccess returns normally; if it throws, the
                        // catch skips this line and the listener stays set.
                        SdkGlobals.setLoginListener(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.log("--notifyLoginSuccess error: " + e.getMessage());
                    }
                    // Runs after the try/catch, so the accelerate state starts whether or not the
                    // listener callback threw.
                    Activity currentActivity = SdkGlobals.getCurrentActivity();
                    if (currentActivity != null && DeviceUtils.isValidRun(currentActivity)) {
                        AccelerateState.getInstance(currentActivity).start();
                    }
                }
            });
        } else {
            DebugLog.log("--notifyLoginSuccess error: listener is null.");
        }
        // Called even when no listener is set, and outside the posted Runnable, so it runs on the
        // caller's thread before the callback.
        DeviceUtils.requestVipService(SdkGlobals.getAppContext(), 1);
    }

    public static synchronized void notifyLoginFailed(final String msg) {
        DebugLog.log("--notifyLoginFailed. msg=" + msg);
        final OnLoginListener listener = SdkGlobals.getLoginListener();
        if (listener != null) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    try {
                        listener.onLoginFailed(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.log("--notifyLoginFailed error: " + e.getMessage());
                    }
                }
            });
        } else {
            DebugLog.log("--notifyLoginFailed error: listener is null.");
        }
    }

    public static synchronized void notifyPaySuccess() {
        DebugLog.log("--notifyPaySuccess.");
        // Monitoring is stopped before the recent-activity set is read, so the loop sees only what
        // was recorded up to this point.
        TopActivityMonitor.stopMonitor();
        Set<String> activityList = TopActivityMonitor.getRecentActivities();
        // Remember which payment app was shown during the payment
        if (activityList != null && activityList.size() > 0) {
            // Every entry is checked and each match overwrites the saved type, so the last
            // matching name reached wins: if the loop meets "com.alipay..." and then
            // "com.tencent...", the stored value ends as 2.
            for (String className : activityList) {
                if (className.contains("com.alipay")) {
                    SettingsPrefs.getPrefs().setLastPayType(1);
                } else if (className.contains("com.tencent")) {
                    SettingsPrefs.getPrefs().setLastPayType(2);
                }
            }
        }
        final OnPayListener listener = SdkGlobals.getPayListener();
        if (listener != null) {
            final Bundle data = new Bundle();
            // The order id is read now on the calling thread, so a later change in PayHelper does
            // not affect what the listener receives.
            data.putString(OnPayListener.KEY_ORDER_ID, PayHelper.getInstance().getOrderId());
            postToMain(new Runnable() {
                @Override
                public void run() {
                    try {
                        listener.onPaySuccess(data);
                        SdkGlobals.setPayListener(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            DebugLog.log("--notifyPaySuccess error: listener is null.");
        }
        DeviceUtils.requestVipService(SdkGlobals.getAppContext(), 2);
    }

    public static synchronized void notifyPayFailed(final String msg) {
        DebugLog.log("--notifyPayFailed. msg=" + msg);
        // Unlike notifyPaySuccess, failure and cancel neither record a pay type nor clear the pay
        // listener nor request the VIP service.
        TopActivityMonitor.stopMonitor();
        final OnPayListener listener = SdkGlobals.getPayListener();
        if (listener != null) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    try {
                        listener.onPayFailed(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            DebugLog.log("--notifyPayFailed error: listener is null.");
        }
    }

    public static synchronized void notifyPayCancel() {
        DebugLog.log("--notifyPayCancel.");
        TopActivityMonitor.stopMonitor();
        final OnPayListener listener = SdkGlobals.getPayListener();
        if (listener != null) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    try {
                        listener.onPayCancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            DebugLog.log("--notifyPayCancel error: listener is null.");
        }
    }

    public static void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postToMainDelayed(Runnable runnable, long delayMills) {
        // delayMills is passed through to Handler.postDelayed, which counts it in milliseconds.
        mainHandler.postDelayed(runnable, delayMills);
    }
}
