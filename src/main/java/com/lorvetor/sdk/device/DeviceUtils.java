/*
 * Static helpers over platform APIs for process, device, package and resource queries.
 * requestPushMessages, reportRoleInfo and requestVipService each start a new thread per call for
 * their server request and do not wait for it. Only requestPushMessages acts on the answer, by
 * opening screens; the other two just log the result. Several readers return 0, "" or false when a
 * platform call throws.
 */
package com.lorvetor.sdk.device;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.lorvetor.sdk.api.RoleInfo;
import com.lorvetor.sdk.api2.MessageApi;
import com.lorvetor.sdk.api2.RoleReportApi;
import com.lorvetor.sdk.api2.ShareApi;
import com.lorvetor.sdk.core.SdkGlobals;
import com.lorvetor.sdk.dialog.MsgPullActivity;
import com.lorvetor.sdk.share.PushMessage;
import com.lorvetor.sdk.storage.ConfigStore;

import java.util.Arrays;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 设备、进程和应用相关的工具类
 */
public final class DeviceUtils {

    /**
     * 当前进程是否为应用的主进程
     */
    public static boolean isMainProcess(Context context) {
        // A null context gives false; otherwise the entry for this process's pid decides, by
        // comparing its name with the app's main process name, and no entry gives false.
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return context.getApplicationInfo().processName.equals(info.processName);
            }
        }
        return false;
    }

    public static void checkMainThread(String msg) {
        // Throws with the given message whenever it is called off the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(msg);
        }
    }

    /**
     * 拉取服务器消息（公告、下载、升级），用MsgPullActivity显示
     */
    public static void requestPushMessages() {
        // Does nothing until SdkGlobals.initSdk has succeeded.
        if (!SdkGlobals.isSdkInitialized()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                MessageApi.MessageListResponse resp = new MessageApi().fetchMessages();
                if (resp == null || !resp.isSuccess()) {
                    return;
                }
                Context context = SdkGlobals.getAppContext();
                // Handles up to three messages in this order: text, app push, update. Each
                // non-null one opens its own MsgPullActivity, and the new-task flag is needed
                // because it starts from the application context.
                for (PushMessage msg : new PushMessage[]{resp.textMessage, resp.appPushMessage, resp.updateMessage}) {
                    if (msg != null) {
                        Intent intent = new Intent(context, MsgPullActivity.class);
                        intent.putExtra("key_msginfo", msg);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        }).start();
    }

    /**
     * 上报角色信息
     */
    public static void reportRoleInfo(final RoleInfo roleInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The user id and name are read when the thread runs, so they are null if nobody
                // is logged in by then; the answer is only logged.
                RoleReportApi.RoleResponse resp = new RoleReportApi().reportRole(SdkGlobals.getUserId(), SdkGlobals.getUserName(),
                        roleInfo.getRoleId(), roleInfo.getRoleName(), roleInfo.getRoleLevel(),
                        roleInfo.getServerId(), roleInfo.getServerName());
                DebugLog.log("DeviceUtils.reportRoleInfo->" + (resp != null && resp.isSuccess()));
            }
        }).start();
    }

    /**
     * 获取客服(VIP)信息
     *
     * @param optType 1 登录，2 支付
     */
    public static void requestVipService(Context context, final int optType) {
        // The context argument is not used; orientation comes from SdkGlobals, and the fetched
        // link is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ShareApi.ShareInfo info = new ShareApi().fetchShareInfo(SdkGlobals.getOrientation(), optType);
                DebugLog.log("DeviceUtils.requestVipService->" + (info != null && info.isSuccess() ? info.link : null));
            }
        }).start();
    }

    public static String bundleToString(Bundle bundle) {
        // A null bundle gives the text "null" rather than JSON.
        return bundle == null ? "null" : bundleToJson(bundle).toString();
    }

    public static JSONObject bundleToJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            try {
                // Each value goes through JSONObject.wrap; a key whose put throws is printed and
                // skipped, while the others remain.
                json.put(key, JSONObject.wrap(bundle.get(key)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    public static int getResourceId(String name, String type, Context context) {
        // Returns 0 when no resource of that name and type exists in the app's package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The clear-task flag starts the launch activity in a fresh task; the start is handed to
        // the system before this process is killed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Process.killProcess(Process.myPid());
    }

    /**
     * 关闭当前的Activity和游戏主Activity
     */
    public static void finishStoppedActivities() {
        // Each of the two is finished if its weak reference still holds it; if both are the same
        // activity, finish is called twice.
        for (Activity activity : new Activity[]{SdkGlobals.getCurrentActivity(), SdkGlobals.getGameMainActivity()}) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * 读取raw资源xw_channel中的渠道号，没有时返回null
     */
    public static String readChannelId(Context context) {
        int resId = getResourceId("xw_channel", "raw", context);
        // A missing xw_channel resource gives null; otherwise its text is returned with
        // surrounding whitespace trimmed.
        return resId == 0 ? null : AssetReader.readRawResource(context, resId).trim();
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Any exception, such as the package not being found, counts as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否开启变速功能（需要调试标记文件speedhack）
     */
    public static boolean isValidRun(Activity activity) {
        // True only for an activity that is not finishing while DebugLog reports the speedhack
        // flag.
        return !activity.isFinishing() && DebugLog.isSpeedhackEnabled();
    }

    /**
     * 设备唯一标识：IMEI，读取不到时使用保存的uuid
     */
    public static String getDeviceKey(Context context) {
        // Tries the IMEI, then the UUID stored by ConfigStore, then a new random UUID, which is
        // stored so later calls return it; null and empty count alike at each step.
        String key = getImei(context);
        if (TextUtils.isEmpty(key)) {
            key = ConfigStore.getInstance().getUuid();
            if (TextUtils.isEmpty(key)) {
                key = UUID.randomUUID().toString();
                ConfigStore.getInstance().setUuid(key);
            }
        }
        return key;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * @return 0 unknown，1 wifi，2 2G，3 3G，4 4G
     */
    public static int getNetworkTypeCode(Context context) {
        try {
            // Gives the position of the type's name in the list, so "wifi" is 1 and "4G" is 4; a
            // name not in the list gives -1, and only an exception gives 0.
            return Arrays.asList("unknown", "wifi", "2G", "3G", "4G").indexOf(NetworkUtil.getNetworkType(context));
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImei(Context context) {
        try {
            // Any exception, for example from missing READ_PHONE_STATE, returns ""; getDeviceKey
            // then moves on to the stored UUID.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImeiCompat(Context context) {
        try {
            // Reads the device id for slot index 1, returning "" on any exception.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId(1);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
