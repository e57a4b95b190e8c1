/*
 * Stand-in for the bytedance (Toutiao) AppLog SDK: keeps what it is given. This device has no OAID
 * provider, so the observer is kept but never called.
 */
package com.bytedance.applog;

import android.content.Context;

public class AppLog {

    public static boolean enableLog;
    public static InitConfig config;
    public static IOaidObserver oaidObserver;
    public static String userUniqueId;

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    /**
     * Keeps the config only; the real init starts event reporting.
     */
    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
    }

    public static void setOaidObserver(IOaidObserver observer) {
        oaidObserver = observer;
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }
}
