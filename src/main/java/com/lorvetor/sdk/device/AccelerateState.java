/*
 * getInstance builds a new object on every call; start only writes a DebugLog line naming the held
 * activity.
 */
package com.lorvetor.sdk.device;

import android.app.Activity;

/**
 * 变速功能（只在调试标记文件speedhack存在时启动，本包不带变速实现，只记录日志）
 */
public final class AccelerateState {
    private final Activity activity;

    private AccelerateState(Activity activity) {
        this.activity = activity;
    }

    public static AccelerateState getInstance(Activity activity) {
        return new AccelerateState(activity);
    }

    public void start() {
        DebugLog.log("AccelerateState.start->" + activity);
    }
}
