/*
 * Sends debug messages to logcat only when debug output is on. Debug output is on when debugMode
 * was switched on through its Lombok-generated static setter, or when a file named "debug" exists
 * under StoragePaths.ROOT_DIR. A second marker file, "speedhack", is checked the same way and
 * reported to callers.
 */
package com.lorvetor.sdk.device;

import android.util.Log;

import com.lorvetor.sdk.core.StoragePaths;

import lombok.Setter;

/**
 * Debug日志工具类
 * 
 * 功能：当手动开启调试模式，或调试标记文件存在时输出日志，
 * 否则所有日志操作不执行任何输出。
 */
public class DebugLog {

    /**
     * 调试模式标志，可手动设置
     */
    @Setter
    private static boolean debugMode = false;

    /**
     * 记录调试日志
     * 
     * 仅在调试模式开启或调试文件存在时输出日志
     * 
     * @param msg 日志消息
     */
    public static void log(String msg) {
        // debugMode is tested first, so the file check is skipped when debugging was switched on
        // by hand. Otherwise every call checks the file system.
        if (debugMode || isDebugEnabled()) {
            Log.d("xwsdk", msg);
        }
    }

    /**
     * 记录调试日志（指定Tag）
     * 
     * 仅在调试模式开启或调试文件存在时输出日志
     * 
     * @param tag  日志标签
     * @param msg  日志消息
     */
    public static void logWithTag(String tag, String msg) {
        if (debugMode || isDebugEnabled()) {
            Log.d(tag, msg);
        }
    }

    /**
     * 检查调试标记文件是否存在
     * 
     * @return true 表示调试模式已启用
     */
    private static boolean isDebugEnabled() {
        boolean enabled                                   = false;
        try {
            // Any exception from the existence check leaves enabled false, so a failed check
            // counts as debugging off.
            enabled = FileUtils.exists(StoragePaths.ROOT_DIR + "debug");
        } catch (Exception e) {
            // 忽略异常
        }
        return enabled;
    }

    /**
     * 检查加速模式标记文件是否存在
     * 
     * @return true 表示加速模式已启用
     */
    public static boolean isSpeedhackEnabled() {
        boolean enabled                                   = false;
        try {
            // Same pattern as isDebugEnabled: any exception reports the flag as off.
            enabled = FileUtils.exists(StoragePaths.ROOT_DIR + "speedhack");
        } catch (Exception e) {
            // 忽略异常
        }
        return enabled;
    }
}
