/* Stand-in for the ReYun game analytics SDK: accepts the calls and keeps them in calls. */
package com.reyun.sdk;

import android.content.Context;
import android.provider.Settings;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReYunGame {

    public enum Gender { UNKNOWN }

    public static final List<String> calls = new CopyOnWriteArrayList<>();
    private static String deviceId = "";

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        calls.add("init:" + appKey + ":" + channelId);
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void setRegisterWithAccountID(String accountId, String accountType, Gender gender,
            String age, String serverId, String roleName) {
        calls.add("register:" + accountId + ":" + serverId + ":" + roleName);
    }

    public static void setLoginWithAccountID(String accountId, int level, String serverId, String roleName,
            Gender gender, String age) {
        calls.add("login:" + accountId + ":" + level + ":" + serverId + ":" + roleName);
    }

    public static void setPaymentStart(String transactionId, String paymentType, String currencyType,
            float currencyAmount, float virtualCoinAmount, String iapName, int iapAmount) {
        calls.add("paymentStart:" + transactionId + ":" + currencyAmount);
    }

    public static String getDeviceId() {
        return deviceId == null ? "" : deviceId;
    }
}
