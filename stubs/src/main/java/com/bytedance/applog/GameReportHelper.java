/* Stand-in for the bytedance AppLog SDK's game event reporter: accepts the events and keeps them in events. */
package com.bytedance.applog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameReportHelper {

    public static final List<String> events = new CopyOnWriteArrayList<>();

    public static void onEventRegister(String method, boolean success) {
        events.add("register:" + method + ":" + success);
    }

    public static void onEventLogin(String method, boolean success) {
        events.add("login:" + method + ":" + success);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
            String currency, boolean success, int amount) {
        // Drops type, name, channel and currency, which the AppLog SDK reports with a purchase.
        events.add("purchase:" + id + ":" + num + ":" + success + ":" + amount);
    }

    public static void onEventUpdateLevel(int level) {
        events.add("updateLevel:" + level);
    }
}
