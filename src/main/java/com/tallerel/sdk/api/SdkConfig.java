/*
 * Holds the settings an app passes to TalleRelSDK.init: an app id and key, a screen orientation, a
 * channel id and an oaid. Each one is read and written through a plain getter and setter, with no
 * checks.
 */
package com.tallerel.sdk.api;

/**
 * 用来配置SDK初始化时的参数。
 */
public class SdkConfig {
    public static final int LANDSCAPE = 0;
    public static final int PORTRAIT = 1;

    private long appId;
    private String appKey;
    private int orientation = LANDSCAPE; // 横屏
    private String channelId;
    private String oaid;

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * 设置方向为横屏或竖屏。
     *
     * @param orientation 请设置为：{@link #LANDSCAPE}或{@link #PORTRAIT}
     */
    public void setOrientation(int orientation) {
        // No range check is made, so any int is stored. Only LANDSCAPE (0) and PORTRAIT (1) are
        // defined here, and the field starts as LANDSCAPE.
        this.orientation = orientation;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
