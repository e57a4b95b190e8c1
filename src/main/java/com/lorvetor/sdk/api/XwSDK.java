/*
 * Static facade the game calls for the whole SDK: activity lifecycle forwarding, login, logout,
 * payment, exit, role and event reporting. Most calls return early outside the main process;
 * login, logout, pay and the role and event calls also need SdkGlobals.isSdkInitialized, and pay
 * and the role calls need a logged-in user, showing a toast rather than throwing when a state is
 * missing. Bad arguments throw IllegalArgumentException. These action calls post their work to the
 * main thread through LoginPayNotifier, where they record the current activity and listener in
 * SdkGlobals and then call the SDK plugin.
 */
package com.lorvetor.sdk.api;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.reyun.sdk.ReYunGame;
import com.lorvetor.sdk.bridge.SDKConfig;
import com.lorvetor.sdk.core.LoginPayNotifier;
import com.lorvetor.sdk.core.PayHelper;
import com.lorvetor.sdk.core.SdkGlobals;
import com.lorvetor.sdk.device.DebugLog;
import com.lorvetor.sdk.device.DeviceUtils;
import com.lorvetor.sdk.device.ReYunManager;
import com.lorvetor.sdk.device.ToastHelper;
import com.lorvetor.sdk.permission.OnPermissionListener;
import com.lorvetor.sdk.permission.PermissionActivity;

public class XwSDK {

    public static int getSDKVersionCode() {
        return SdkGlobals.getSdkCode();
    }

    public static String getSDKVersionName() {
        return SdkGlobals.getSdkVersionName();
    }

    /**
     * 返回XiWan SDK的配置信息.
     */
    public static SDKConfig getSDKConfig() {
        return SdkGlobals.getSdkConfig();
    }

    /**
     * For hosts whose Application does not extend XwApplication: runs the same boot on a separate
     * XwApplication instance, passing the real app so every context comes from it. The app null
     * check comes before the process check; a second call, or a call after XwApplication.onCreate
     * already ran, only logs.
     */
    public static void onApplicationCreate(Application app) {
        if (app == null) {
            throw new IllegalArgumentException("");
        }
        if (!DeviceUtils.isMainProcess(app)) {
            // 不处理非主进程.
            DebugLog.logWithTag("", "XwSDK.onApplicationCreate->notAppProcess.");
            return;
        }
        DeviceUtils.checkMainThread("onApplicationCreate函数需要在主线程中执行.");
        if (!SdkGlobals.isApplicationCreated()) {
            try {
                // Only initXwApplication is used; this instance is never registered as the real
                // Application, so its onConfigurationChanged forwarding does not happen on this
                // path.
                XwApplication xwApplication = new XwApplication();
                xwApplication.initXwApplication(app);
                DebugLog.log("XwSDK.onApplicationCreate->XwApplication实例化成功.");
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.log("XwSDK.onApplicationCreate->XwApplication实例化失败. " + e.getMessage());
            }
        } else {
            DebugLog.log("XwSDK.onApplicationCreate->XwApplication已经实例化.");
        }
    }

    /**
     * Only stores the listener in SdkGlobals; XwSDK.logout does not call it but calls its own
     * listener argument instead.
     */
    public static void setOnSdkLogoutListener(OnLogoutListener listener) {
        SdkGlobals.setLogoutListener(listener);
    }

    /**
     * 先申请所需权限，授权后再登录.
     */
    public static synchronized void login(final Activity activity, final OnLoginListener onLoginListener) {
        // Phone state and external storage read and write are asked for together in one request.
        String[] permissions = {
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        PermissionActivity.checkAndRequestPermissions(activity, permissions, false, new OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                loginNow(activity, onLoginListener);
            }

            @Override
            public void onPermissionDenied() {
                // 不做任何处理.
            }
        });
    }

    /**
     * Runs once permissions are granted. ReYunManager.init is tried only while neither of its two
     * flags is set, and requestPushMessages runs on each attempt, both before the SDK init check.
     */
    private static void loginNow(final Activity activity, final OnLoginListener onLoginListener) {
        if (!DeviceUtils.isMainProcess(activity)) {
            // 不处理非主进程.
            DebugLog.logWithTag("", "XwSDK.login->notAppProcess.");
            return;
        }
        if (!ReYunManager.reyunInitialized && !ReYunManager.trackingInitialized) {
            // reyun初始化.
            ReYunManager.init(activity.getApplicationContext());
        }
        DeviceUtils.requestPushMessages();
        // From here on an uninitialized SDK only gets a toast; onLoginListener is never called in
        // that case.
        if (!SdkGlobals.isSdkInitialized()) {
            ToastHelper.showShortToast("SDK未初始化.");
            return;
        }
        if (activity == null) {
            throw new IllegalArgumentException("activity不能为null.");
        }
        if (onLoginListener == null) {
            throw new IllegalArgumentException("onLoginListener不能为null.");
        }
        DebugLog.log("XwSDK.login. activity=" + activity);
        // The activity and listener are stored on the main thread immediately before plugin.login,
        // so they are already in place when the plugin starts.
        LoginPayNotifier.postToMain(new Runnable() {
            @Override
            public void run() {
                SdkGlobals.setCurrentActivity(activity);
                SdkGlobals.setLoginListener(onLoginListener);
                SdkGlobals.getSdkPlugin().login(activity);
            }
        });
    }

    /**
     * 返回XiWan SDK的配置信息.
     */
    public static SDKConfig getSdkConfig() {
        return SdkGlobals.getSdkConfig();
    }


    /**
     * The listener may be null. It is called with null data as soon as plugin.logout returns,
     * after the current user has been cleared.
     */
    public static void logout(final Activity activity, OnLogoutListener listener) {
        if (!DeviceUtils.isMainProcess(activity)) {
            // 不处理非主进程.
            DebugLog.logWithTag("", "XwSDK.logout->notAppProcess.");
            return;
        }
        if (!SdkGlobals.isSdkInitialized()) {
            ToastHelper.showShortToast("SDK未初始化.");
            return;
        }
        if (activity == null) {
            throw new IllegalArgumentException("");
        }
        DebugLog.log("XwSDK.logout. activity=" + activity);
        LoginPayNotifier.postToMain(new Runnable() {
            @Override
            public void run() {
                // The user is cleared inside the posted task, so this happens on the main thread,
                // not at call time.
                SdkGlobals.setCurrentUser(null);
                SdkGlobals.setCurrentActivity(activity);
                SdkGlobals.getSdkPlugin().logout(activity);
                if (listener != null) {
                    listener.onLogout(null);
                }
            }
        });
    }

    /**
     * The synchronized lock covers only validation and posting; payment itself runs later on the
     * main thread. Without a logged-in user only a toast is shown and onPayListener is never
     * called.
     */
    public static synchronized void pay(Activity activity, PayInfo payParams, OnPayListener onPayListener) {
        if (!DeviceUtils.isMainProcess(activity)) {
            // 不处理非主进程.
            DebugLog.logWithTag("", "XwSDK.pay->notAppProcess.");
            return;
        }
        if (!SdkGlobals.isSdkInitialized()) {
            ToastHelper.showShortToast("SDK未初始化.");
            return;
        }
        if (!isLogin()) {
            ToastHelper.showShortToast("支付需要先登录哦.");
            return;
        }
        if (activity == null) {
            throw new IllegalArgumentException("activity不能为null.");
        }
        if (payParams == null) {
            throw new IllegalArgumentException("payInfo不能为null.");
        }
        if (onPayListener == null) {
            throw new IllegalArgumentException("onPayListener不能为null.");
        }
        DebugLog.log("XwSDK.pay. activity=" + activity);

        // Any server pay data the caller put into payParams is overwritten with an empty string
        // before payment.
        payParams.setServerPayData("");

        LoginPayNotifier.postToMain(new Runnable() {
            @Override
            public void run() {
                // The payment start is recorded from the order id and price only; the other fields
                // are passed as empty strings or 0.
                ReYunManager.
                        setPaymentStart(payParams.getOrderId(), "", "",
                                payParams.getPrice(), 0, "", 0);
                SdkGlobals.setCurrentActivity(activity);
                // The listener is stored before PayHelper.pay so it is already set when payment
                // begins.
                SdkGlobals.setPayListener(onPayListener);
                PayHelper.getInstance().pay(activity, payParams);
            }
        });
    }

    /**
     * Unlike the other action calls, an uninitialized SDK only logs an empty message with no
     * toast, and the listener is not called. roleInfo and listener are not checked here and go to
     * the plugin as they are.
     */
    public static void exitSdk(final Activity activity, final RoleInfo roleInfo, final OnExitListener listener) {
        if (!DeviceUtils.isMainProcess(activity)) {
            // 不处理非主进程.
            DebugLog.logWithTag("", "XwSDK.exitSdk->notAppProcess.");
            return;
        }
        if (!SdkGlobals.isSdkInitialized()) {
            DebugLog.log("");
            return;
        }
        DebugLog.log("XwSDK.exit->activity=" + activity);
        DebugLog.log("XwSDK.exit->roleInfo=" + roleInfo);
        LoginPayNotifier.postToMain(new Runnable() {
            @Override
            public void run() {
                // The tracking exit is sent before the plugin's exit call.
                ReYunManager.onExit();
                SdkGlobals.getSdkPlugin().exit(activity, roleInfo, listener);
            }
        });
    }


    /**
     * The init check comes before the process check because there is no activity here: the process
     * test uses SdkGlobals.getAppContext, which is only set during application init. The role is
     * reported through DeviceUtils on the caller's thread; tracking and the plugin are told later
     * on the main thread.
     */
    public static void onEnterGame(RoleInfo roleInfo) {
        if (!SdkGlobals.isSdkInitialized()) {
            ToastHelper.showShortToast("SDK未初始化.");
            return;
        }
        if (!DeviceUtils.isMainProcess(SdkGlobals.getAppContext())) {
            // 不处理非主进程.
            DebugLog.logWithTag("", "XwSDK.onEnterGame->notAppProcess.");
            return;
        }
        if (!isLogin()) {
            ToastHelper.showShortToast("需要先登录哦.");
            return;
        }
        if (roleInfo == null) {
            throw new IllegalArgumentException("");
        }
        DebugLog.log("XwSDK.onEnterGame->roleInfo=" + roleInfo.toString());
        DeviceUtils.reportRoleInfo(roleInfo);
        LoginPayNotifier.postToMain(new Runnable() {
            @Override
            public void run() {
                String accountId = SdkGlobals.getUserId();
                // The channel id is turned into a string and used as the account type.
                String accountType = "" + SdkGlobals.getChannelId();
                ReYunGame.Gender gender = ReYunGame.Gender.UNKNOWN;
                String age = "";
                String serverId = roleInfo.getServerId();
                String roleName = roleInfo.getRoleName();
                // A role level that is not a plain integer, such as "12a" or null, is logged and
                // sent as 0; for example "35" gives 35.
                int roleLevel = 0;
                try {
                    roleLevel = Integer.parseInt(roleInfo.getRoleLevel());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 是否为新注册用户.
                if (SdkGlobals.isNewUser()) {
                    ReYunManager.setRegister(accountId, accountType,
                            gender, age, serverId, roleName);
                }
                ReYunManager.setLogin(accountId, roleLevel, serverId, roleName,
                        gender, age);
                SdkGlobals.getSdkPlugin().onEnterGame(roleInfo);
            }
        });
    }

    /**
     * Same checks and DeviceUtils report as onEnterGame, but only the plugin is told, with no
     * tracking calls.
     */
    public static void onRoleInfoChange(RoleInfo roleInfo) {
        if (!SdkGlobals.isSdkInitialized()) {
            ToastHelper.showShortToast("SDK未初始化.");
            return;
        }
        if (!DeviceUtils.isMainProcess(SdkGlobals.getAppContext())) {
            // 不处理非主进程.
            DebugLog.logWithTag("", "XwSDK.onRoleInfoChange->notAppProcess.");
            return;
        }
        if (!isLogin()) {
            ToastHelper.showShortToast("需要先登录哦.");
            return;
        }
        if (roleInfo == null) {
            throw new IllegalArgumentException("");
        }
        DebugLog.log("XwSDK.onRoleInfoChange->roleInfo=" + roleInfo.toString());
        DeviceUtils.reportRoleInfo(roleInfo);
        LoginPayNotifier.postToMain(new Runnable() {
            @Override
            public void run() {
                SdkGlobals.getSdkPlugin().onRoleInfoChange(roleInfo);
            }
        });
    }

    /**
     * Needs no login and checks no arguments; gameEvent and extra go to the plugin unchanged.
     */
    public static void onGameEvent(final int gameEvent, final Bundle extra) {
        if (!SdkGlobals.isSdkInitialized()) {
            ToastHelper.showShortToast("SDK未初始化.");
            return;
        }
        if (!DeviceUtils.isMainProcess(SdkGlobals.getAppContext())) {
            // 不处理非主进程.
            DebugLog.logWithTag("", "XwSDK.onGameEvent->notAppProcess.");
            return;
        }
        DebugLog.log("XwSDK.onGameEvent->gameEvent=" + gameEvent + ", extra=" + DeviceUtils.bundleToString(extra));
        LoginPayNotifier.postToMain(new Runnable() {
            @Override
            public void run() {
                SdkGlobals.getSdkPlugin().onGameEvent(gameEvent, extra);
            }
        });
    }

    /**
     * pay, onEnterGame and onRoleInfoChange use this check before doing anything.
     */
    public static boolean isLogin() {
        return SdkGlobals.isLoggedIn();
    }


    /**
     * 设置游戏的主Activity.
     */
    public static void setGameMainActivity(Activity gameMainActivity) {
        SdkGlobals.setGameMainActivity(gameMainActivity);
    }

    //----- 以下是生命周期的回调函数 -----
    public static void onCreate(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("");
        }
        if (!DeviceUtils.isMainProcess(activity)) {
            // 不处理非主进程.
            DebugLog.logWithTag("", "XwSDK.onCreate->notAppProcess.");
            return;
        }
        DeviceUtils.checkMainThread("onCreate函数需要在主线程中执行.");
        DebugLog.log("XwSDK.onCreate->activity=" + activity);
        if (SdkGlobals.getSdkPlugin() != null) {
            SdkGlobals.setCurrentActivity(activity);
            SdkGlobals.getSdkPlugin().onCreate(activity);
        }
    }

    public static void onStart(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("");
        }
        if (!DeviceUtils.isMainProcess(activity)) {
            // 不处理非主进程.
            DebugLog.logWithTag("", "XwSDK.onStart->notAppProcess.");
            return;
        }
        DeviceUtils.checkMainThread("onStart函数需要在主线程中执行.");
        DebugLog.log("XwSDK.onStart->activity=" + activity);
        if (SdkGlobals.getSdkPlugin() != null) {
            SdkGlobals.setCurrentActivity(activity);
            SdkGlobals.getSdkPlugin().onStart(activity);
        }
    }

    public static void onResume(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("");
        }
        if (!DeviceUtils.isMainProcess(activity)) {
            // 不处理非主进程.
            DebugLog.logWithTag("", "XwSDK.onResume->notAppProcess.");
            return;
        }
        DeviceUtils.checkMainThread("onResume函数需要在主线程中执行.");
        DebugLog.log("XwSDK.onResume->activity=" + activity);
        if (SdkGlobals.getSdkPlugin() != null) {
            SdkGlobals.setCurrentActivity(activity);
            SdkGlobals.getSdkPlugin().onResume(activity);
        }
    }

    public static void onRestart(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("");
        }
        if (!DeviceUtils.isMainProcess(activity)) {
            // 不处理非主进程.
            DebugLog.logWithTag("", "XwSDK.onRestart->notAppProcess.");
            return;
        }
        DeviceUtils.checkMainThread("onRestart函数需要在主线程中执行.");
        DebugLog.log("XwSDK.onRestart->activity=" + activity);
        if (SdkGlobals.getSdkPlugin() != null) {
            SdkGlobals.setCurrentActivity(activity);
            SdkGlobals.getSdkPlugin().onRestart(activity);
        }
    }

    public static void onBackPressed(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("");
        }
        if (!DeviceUtils.isMainProcess(activity)) {
            // 不处理非主进程.
            DebugLog.logWithTag("", "XwSDK.onBackPressed->notAppProcess.");
            return;
        }
        DeviceUtils.checkMainThread("onBackPressed函数需要在主线程中执行.");
        DebugLog.log("XwSDK.onBackPressed->activity=" + activity);
        if (SdkGlobals.getSdkPlugin() != null) {
            SdkGlobals.setCurrentActivity(activity);
            SdkGlobals.getSdkPlugin().onBackPressed(activity);
        }
    }

    public static void onNewIntent(Activity activity, Intent newIntent) {
        if (activity == null) {
            throw new IllegalArgumentException("");
        }
        if (!DeviceUtils.isMainProcess(activity)) {
            // 不处理非主进程.
            DebugLog.logWithTag("", "XwSDK.onNewIntent->notAppProcess.");
            return;
        }
        DeviceUtils.checkMainThread("onNewIntent函数需要在主线程中执行.");
        DebugLog.log("XwSDK.onNewIntent->activity=" + activity);
        if (SdkGlobals.getSdkPlugin() != null) {
            SdkGlobals.setCurrentActivity(activity);
            // newIntent is forwarded without a null check.
            SdkGlobals.getSdkPlugin().onNewIntent(activity, newIntent);
        }
    }

    public static void onPause(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("");
        }
        if (!DeviceUtils.isMainProcess(activity)) {
            // 不处理非主进程.
            DebugLog.logWithTag("", "XwSDK.onPause->notAppProcess.");
            return;
        }
        DeviceUtils.checkMainThread("onPause函数需要在主线程中执行.");
        DebugLog.log("XwSDK.onPause->activity=" + activity);
        if (SdkGlobals.getSdkPlugin() != null) {
            SdkGlobals.setCurrentActivity(activity);
            SdkGlobals.getSdkPlugin().onPause(activity);
        }
    }

    public static void onStop(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("");
        }
        if (!DeviceUtils.isMainProcess(activity)) {
            // 不处理非主进程.
            DebugLog.logWithTag("", "XwSDK.onStop->notAppProcess.");
            return;
        }
        DeviceUtils.checkMainThread("onStop函数需要在主线程中执行.");
        DebugLog.log("XwSDK.onStop->activity=" + activity);
        if (SdkGlobals.getSdkPlugin() != null) {
            SdkGlobals.setCurrentActivity(activity);
            SdkGlobals.getSdkPlugin().onStop(activity);
        }
    }


    public static void onDestroy(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("");
        }
        if (!DeviceUtils.isMainProcess(activity)) {
            // 不处理非主进程.
            DebugLog.logWithTag("", "XwSDK.onDestroy->notAppProcess.");
            return;
        }
        DeviceUtils.checkMainThread("onDestroy函数需要在主线程中执行.");
        DebugLog.log("XwSDK.onDestroy->activity=" + activity);
        if (SdkGlobals.getSdkPlugin() != null) {
            // Even the activity being destroyed is recorded as current, and it stays so until
            // another hook or call replaces it.
            SdkGlobals.setCurrentActivity(activity);
            SdkGlobals.getSdkPlugin().onDestroy(activity);
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activity == null) {
            throw new IllegalArgumentException("");
        }
        if (!DeviceUtils.isMainProcess(activity)) {
            // 不处理非主进程.
            DebugLog.logWithTag("", "XwSDK.onActivityResult->notAppProcess.");
            return;
        }
        DeviceUtils.checkMainThread("onActivityResult函数需要在主线程中执行.");
        DebugLog.log("XwSDK.onActivityResult->activity=" + activity);
        if (SdkGlobals.getSdkPlugin() != null) {
            SdkGlobals.setCurrentActivity(activity);
            // requestCode, resultCode and data reach the plugin unchanged.
            SdkGlobals.getSdkPlugin().onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
