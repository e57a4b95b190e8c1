/*
 * Keeps SDK state that must survive restarts in one named preferences store. This covers the last
 * logged-in user file, logout flags, the last payment channel, floating-window red-point versions,
 * and the last-seen message ids and read times. One lazily created instance serves all callers.
 * Each getter falls back to 0 or an empty string when its key was never written.
 */
package com.tallerel.sdk.common.app;

import android.content.Context;

import com.lorvetor.sdk.storage.BasePrefs;
import com.tallerel.sdk.common.core.SdkRuntime;

/**
 * 存放SDK运行相关的本地配置
 */
public class AppConfig extends BasePrefs {
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static AppConfig instance;

    public AppConfig(Context context, String prefname) {
        super(context, prefname);
    }

    /**
     * Synchronized so two threads calling at the same moment cannot build two instances. It uses
     * whatever SdkRuntime.getAppContext() returns at that moment and keeps that store for all
     * later calls.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig(SdkRuntime.getAppContext(), "tallerel_app_config");
        }
        return instance;
    }

    // 最近登录的用户文件名
    public String getLatestUserFileName() {
        return getString("latest_user_file_name", "");
    }
    public void setLatestUserFileName(String fileName) {
        putString("latest_user_file_name", fileName);
    }

    // 用户是否已注销（注销后不自动登录）
    public boolean isLogout() {
        // Flags are stored as int 1 or 0, and only a stored 1 reads as true. A fresh install with
        // no key therefore reports not logged out.
        return getInt("is_logout", 0) == 1;
    }
    public void setLogout(boolean logout) {
        putInt("is_logout", logout ? 1 : 0);
    }

    // 正在注销
    public void setLoggingOut(boolean loggingOut) {
        putInt("is_logging_out", loggingOut ? 1 : 0);
    }

    // 需要重新登录
    public void setLoginRequired(boolean loginRequired) {
        putInt("is_login_required", loginRequired ? 1 : 0);
    }

    // 最近支付成功的方式 32:支付宝 33:微信
    public int getPayChannel() {
        // Defaults to 0 when no payment has been recorded, which matches neither channel code
        // listed above.
        return getInt("pay_channel", 0);
    }
    public void setPayChannel(int payChannel) {
        putInt("pay_channel", payChannel);
    }

    // 悬浮窗移除状态
    public int getFloatRemovedState() {
        return getInt("float_removed_state", 0);
    }
    public void setFloatRemovedState(int state) {
        putInt("float_removed_state", state);
    }

    // 悬浮窗各模块红点版本
    public String getUserCenterRedPointVersion() {
        // Each floating-window module keeps its own version string under a key with its own
        // numeric suffix, so updating one module's red point leaves the others untouched.
        return getString("red_point_version_31", "");
    }
    public void setUserCenterRedPointVersion(String version) {
        putString("red_point_version_31", version);
    }
    public String getGiftRedPointVersion() {
        return getString("red_point_version_32", "");
    }
    public void setGiftRedPointVersion(String version) {
        putString("red_point_version_32", version);
    }
    public String getServiceRedPointVersion() {
        return getString("red_point_version_33", "");
    }
    public void setServiceRedPointVersion(String version) {
        putString("red_point_version_33", version);
    }
    public String getAnnouncementRedPointVersion() {
        return getString("red_point_version_34", "");
    }
    public void setAnnouncementRedPointVersion(String version) {
        putString("red_point_version_34", version);
    }

    // 个人中心消息红点版本
    public String getLastMsgVersion() {
        return getString("last_msg_version", "");
    }
    public void setLastMsgVersion(String version) {
        putString("last_msg_version", version);
    }

    // 最近推送消息的id
    public int getLastEventMsgId() {
        // Each message type keeps its own last id, and each defaults to 0 before the first one is
        // stored.
        return getInt("last_event_msg_id", 0);
    }
    public void setLastEventMsgId(int msgId) {
        putInt("last_event_msg_id", msgId);
    }
    public int getLastGameMsgId() {
        return getInt("last_game_msg_id", 0);
    }
    public void setLastGameMsgId(int msgId) {
        putInt("last_game_msg_id", msgId);
    }
    public int getLastSystemMsgId() {
        return getInt("last_system_msg_id", 0);
    }
    public void setLastSystemMsgId(int msgId) {
        putInt("last_system_msg_id", msgId);
    }

    // 最近已读的系统消息时间
    public long getSysMsgReadTime() {
        // Read times are kept as long values and read as 0 before anything has been marked read.
        return getLong("sys_msg_read_time", 0);
    }
    public void markSysMsgRead(long time) {
        putLong("sys_msg_read_time", time);
    }

    // 最近已读的个人消息时间
    public long getMessageReadTime() {
        return getLong("msg_read_time", 0);
    }
    public void markMessageRead(long time) {
        putLong("msg_read_time", time);
    }
}
