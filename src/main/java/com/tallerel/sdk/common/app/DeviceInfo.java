/*
 * Gathers device and app facts for the SDK: dp-to-pixel conversion, screen size, this app's
 * version, phone identifiers, OS version, memory and installed-app checks. Most methods read from
 * the application context held by SdkRuntime. Several public names are aliases that delegate to
 * one implementation, so either name gives the same value. Lookups that can fail return 0, an
 * empty string or false instead of throwing.
 */
package com.tallerel.sdk.common.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import com.tallerel.framework.utils.MD5Util;
import com.tallerel.sdk.common.core.SdkRuntime;

/**
 * 设备和应用信息
 */
public class DeviceInfo {

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 +
     * 0.5 = 28.0, so 28.
     */
    public static int dip2px(float dp) {
        float density = SdkRuntime.getAppContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dip2px(dp);
    }

    /**
     * Returns null if the package lookup throws, so the version getters below fall back to 0 or an
     * empty string.
     */
    private static PackageInfo getAppPackageInfo() {
        try {
            Context context = SdkRuntime.getAppContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getAppVersionCode() {
        PackageInfo info = getAppPackageInfo();
        return info != null ? info.versionCode : 0;
    }

    public static String getAppVersionName() {
        PackageInfo info = getAppPackageInfo();
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static int getVersionCode() {
        return getAppVersionCode();
    }

    public static String getVersionName() {
        return getAppVersionName();
    }

    /**
     * A negative slot uses the no-argument getDeviceId, and any other slot uses the per-slot
     * overload. A null result or any exception, such as a missing permission, becomes an empty
     * string.
     */
    private static String getImeiOfSlot(Context context, int slot) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = slot < 0 ? tm.getDeviceId() : tm.getDeviceId(slot);
            return imei != null ? imei : "";
        } catch (Exception e) {
            // Android 10以上无权限获取
            return "";
        }
    }

    public static String getImei(Context context) {
        return getImeiOfSlot(context, -1);
    }

    /**
     * Asks for slot 0 here and slot 1 in getImei3, while getImei uses the default device id.
     */
    public static String getImei2(Context context) {
        return getImeiOfSlot(context, 0);
    }

    public static String getImei3(Context context) {
        return getImeiOfSlot(context, 1);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceId(Context context) {
        return getMachineCode(context);
    }

    /**
     * 机器码：androidId和序列号的md5
     */
    public static String getMachineCode(Context context) {
        // The Android id and serial are joined as plain text before hashing, so the same device
        // gives the same code. An empty Android id leaves the serial as the only input.
        return MD5Util.getMd5(QqUtil.getAndroidId(context) + Build.SERIAL);
    }

    public static String getGameName(Context context) {
        try {
            return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsVersionName() {
        return getSystemVersion();
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static int getSdkVersion() {
        return getSdkInt();
    }

    public static int getOsVersionCode() {
        return getSdkInt();
    }

    public static String getResolution() {
        DisplayMetrics dm = SdkRuntime.getAppContext().getResources().getDisplayMetrics();
        // Width comes first, for example "1080*2340".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getDisplayMetrics() {
        return getResolution();
    }

    public static String getAvailableMemory() {
        Context context = SdkRuntime.getAppContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Returns available RAM as locale-formatted size text rather than a raw byte count.
        return Formatter.formatFileSize(context, mi.availMem);
    }

    /**
     * @return {宽, 高}，单位px
     */
    public static int[] getScreenSize() {
        DisplayMetrics dm = SdkRuntime.getAppContext().getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static boolean isAppInstalled(String packageName) {
        return isAppInstalled(packageName, 0);
    }

    /**
     * @param minVersionCode 要求的最低版本号
     */
    public static boolean isAppInstalled(String packageName, int minVersionCode) {
        try {
            PackageInfo info = SdkRuntime.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            // A missing package throws and is caught as false. With the default minimum of 0, any
            // installed package whose versionCode is 0 or more passes.
            return info != null && info.versionCode >= minVersionCode;
        } catch (Exception e) {
            return false;
        }
    }
}
