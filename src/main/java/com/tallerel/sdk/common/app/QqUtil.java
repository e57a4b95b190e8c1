/*
 * Groups SDK helper actions: background config loading and role reporting, device id helpers,
 * ending the session or switching accounts, and launching the dialer, browser, chat or other apps.
 * Session methods work on UserAccessor's current user and the stored user file. Launch methods
 * mostly go through one private startActivity that adds a new-task flag and swallows launch
 * errors. Several public names are aliases that forward to a single implementation.
 */
package com.tallerel.sdk.common.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import com.lorvetor.sdk.device.ReYunManager;
import com.tallerel.framework.helper.ActivityHolder;
import com.tallerel.framework.utils.BroadcastUtil;
import com.tallerel.sdk.api.RoleInfo;
import com.tallerel.sdk.common.core.SdkRuntime;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.common.user.UserFileStore;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.net.request.RoleReportRequest;
import com.tallerel.sdk.net.request.ServerConfigRequest;
import com.tallerel.sdk.ui.activity.LoginActivity;

/**
 * 常用工具：会话、切换账号、退出、角色上报、QQ/浏览器/剪贴板等
 */
public class QqUtil {

    /**
     * SDK初始化时调用，后台加载服务端配置
     */
    public static void init() {
        // Runs requestConfig on a new thread so the caller returns immediately.
        new Thread(new Runnable() {
            @Override
            public void run() {
                new ServerConfigRequest().requestConfig();
            }
        }).start();
    }

    /**
     * 后台上报角色信息
     */
    public static void sendRoleInfo(final RoleInfo roleInfo) {
        if (roleInfo == null) {
            return;
        }
        // The user id and name are read on the caller's thread before the worker starts. The
        // report therefore uses the account that was current at call time, even if it changes
        // meanwhile.
        final String userId = UserAccessor.getUserId();
        final String userName = UserAccessor.getUserName();
        new Thread(new Runnable() {
            @Override
            public void run() {
                new RoleReportRequest().submitRole(userId, userName, roleInfo.getRoleId(), roleInfo.getRoleName(),
                        roleInfo.getServerId(), roleInfo.getServerName(), roleInfo.getRoleLevel());
            }
        }).start();
    }

    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId != null ? androidId : "";
    }

    public static String getReyunMid() {
        String mid = ReYunManager.getDeviceId();
        return mid != null ? mid : "";
    }

    public static String getMid() {
        return DeviceInfo.getMachineCode(SdkRuntime.getAppContext());
    }

    public static String getMac() {
        // Android 6.0以上无法获取真实mac
        return "02:00:00:00:00:00";
    }

    public static int getStatusBarHeight() {
        return getStatusBarHeight(SdkRuntime.getAppContext());
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name. If no such resource exists,
        // the id is 0 and the height reported is 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 把activity所在的任务移到前台
     */
    public static void bringToFront(Activity activity) {
        Intent intent = new Intent(activity, activity.getClass());
        // REORDER_TO_FRONT brings an existing instance of this activity forward instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    /**
     * 退出应用并结束进程
     */
    public static void exitApp() {
        exit();
        Process.killProcess(Process.myPid());
    }

    /**
     * 关闭当前界面
     */
    public static void exit() {
        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 清除当前登录用户及其token
     */
    public static void clearSession() {
        UserInfo user = UserAccessor.getCurrentUser();
        if (user != null) {
            // The token is blanked and saved back, so the stored user stays on disk without it.
            // The current user is cleared even when there was none.
            user.setToken("");
            UserFileStore.saveUser(user);
        }
        UserAccessor.setCurrentUser(null);
    }

    /**
     * 切换账号：注销当前用户，重新打开登录页
     */
    public static void exitAccount(Activity activity) {
        // The logout flag is written before anything else. Then the current user is cleared and
        // the logout and hide-float broadcasts go out before the screen swaps to login.
        AppConfig.getInstance().setLogout(true);
        UserAccessor.setCurrentUser(null);
        BroadcastUtil.sendBroadcast(new Intent("com.tallerel.sdk.LOGOUT_SUCCESS"));
        BroadcastUtil.sendBroadcast(new Intent("com.tallerel.sdk.HIDE_FLOAT_VIEW"));
        activity.finish();
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    public static void callPhone(String phone) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void copyText(String text) {
        ClipboardManager cm = (ClipboardManager) SdkRuntime.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void copyToClipboard(String text) {
        copyText(text);
    }

    /**
     * 打开QQ聊天，未安装QQ时用浏览器打开url
     */
    public static void contactQq(String qq, String url) {
        // The chat intent is used only when the app is installed and a number is given. Otherwise
        // the URL opens in a browser, and if both are missing nothing happens.
        if (DeviceInfo.isAppInstalled("com.tencent.mobileqq") && !TextUtils.isEmpty(qq)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)));
        } else if (!TextUtils.isEmpty(url)) {
            openBrowser(url);
        }
    }

    public static void openQq(String qq, String url) {
        contactQq(qq, url);
    }

    public static void openQqChat(String qq, String url) {
        contactQq(qq, url);
    }

    public static void openQqContact(String qq, String url) {
        contactQq(qq, url);
    }

    public static void openQqService(String qq, String url) {
        contactQq(qq, url);
    }

    /**
     * 加QQ群
     */
    public static void joinQqGroup(String key, String group) {
        // The key is appended as-is to an inner URL that is already percent-encoded.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url="
                + "http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key)));
    }

    /**
     * 138****0000
     */
    public static String maskPhone(String phone) {
        // Keeps the first 3 and last 4 characters, so "13812345678" becomes "138****5678". Null,
        // or anything shorter than 11 characters, comes back unchanged.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * *三
     */
    public static String maskRealName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Adds one star for every character except the last. "ab" gives "*b", a three-character
        // name gives two stars and then its last character, and a one-character name is returned
        // as-is.
        for (int i = 1; i < name.length(); i++) {
            sb.append("*");
        }
        return sb.append(name.charAt(name.length() - 1)).toString();
    }

    public static void openApp(Context context, String packageName) {
        // A package with no launcher entry returns null, and then nothing is started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public static void openBrowser(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openUrl(String url) {
        openBrowser(url);
    }

    private static void startActivity(Intent intent) {
        try {
            // NEW_TASK is needed because the application context is not an activity. Launch
            // errors, such as no app being able to handle the intent, are printed and ignored.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SdkRuntime.getAppContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
