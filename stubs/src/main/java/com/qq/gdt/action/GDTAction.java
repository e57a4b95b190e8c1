/* Stand-in for the Tencent GDT ad action SDK: accepts the actions and keeps them in actions. */
package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GDTAction {

    public static final List<String> actions = new CopyOnWriteArrayList<>();

    public static void init(Context context, String userActionSetId, String appSecretKey) {
        actions.add("init:" + userActionSetId);
    }

    public static void logAction(String actionType) {
        actions.add(actionType);
    }

    public static void logAction(String actionType, JSONObject actionParam) {
        actions.add(actionType + ":" + actionParam);
    }
}
