/* Stand-in for the ReYun ad tracking SDK: accepts the calls and keeps them in calls. */
package com.reyun.tracking.sdk;

import android.content.Context;
import android.provider.Settings;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tracking {

    public static final List<String> calls = new CopyOnWriteArrayList<>();
    private static String deviceId = "";

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        calls.add("init:" + appKey + ":" + channelId);
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void setRegisterWithAccountID(String accountId) {
        calls.add("register:" + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        calls.add("login:" + accountId);
    }

    public static String getDeviceId() {
        return deviceId == null ? "" : deviceId;
    }
}
