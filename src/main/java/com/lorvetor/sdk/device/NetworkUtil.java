/*
 * Sorts the active connection into "wifi", "2G", "3G", "4G" or "unknown". It first asks
 * ConnectivityManager for the active network, then asks TelephonyManager for the radio type when
 * that network is not Wi-Fi. Network availability is derived from the resulting string.
 */
package com.lorvetor.sdk.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 網路工具类
 */
public class NetworkUtil {

    /**
     * 檢測網路是否可用
     * 
     * @param context Context
     * @return true 網路可用
     */
    public static boolean isNetworkAvailable(Context context) {
        String netType = getNetworkType(context);
        // endsWith is true only when netType is a suffix of "unknown". Of the five values
        // getNetworkType can return, only "unknown" itself matches, so every other type counts as
        // available.
        return !"unknown".endsWith(netType);
    }

    /**
     * 獲取網路類型
     * 
     * @param context Context
     * @return 網路類型字符串: 2G, 3G, 4G, wifi, unknown
     */
    public static String getNetworkType(Context context) {
        String netWorkType = "unknown";
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which maps to
        // "unknown".
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            netWorkType = "unknown";
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            netWorkType = "wifi";
        } else {
            // Every active network that is not Wi-Fi is classified by the phone's radio type, even
            // when it is not a mobile connection.
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            int networkType = telephonyManager.getNetworkType();
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    netWorkType = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    netWorkType = "4G";
                    break;
                // Every radio type not listed above is reported as "3G".
                default:
                    netWorkType = "3G";
                    break;
            }
        }
        return netWorkType;
    }
}
