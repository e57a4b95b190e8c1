/*
 * Debug logging front end that passes every message, with or without a tag, to DebugLog.
 */
package com.tallerel.framework.debug;

import com.lorvetor.sdk.device.DebugLog;

/**
 * 调试日志，交给 DebugLog 输出
 */
public class LogUtil {

    public static void d(String msg) {
        DebugLog.log(msg);
    }

    public static void d(String tag, String msg) {
        DebugLog.logWithTag(tag, msg);
    }
}
