/*
 * Data holder for a server push message. Its fields cover announcements, downloads and upgrades,
 * and a given message type may use only some of them. It is Serializable, so it can be written
 * with Java serialization.
 */
package com.lorvetor.sdk.share;

import java.io.Serializable;

/**
 * 服务器推送的消息（公告、下载、升级）
 */
public class PushMessage implements Serializable {
    public String msgType;  // 1:公告 2:下载 3:升级
    public String msgId;
    public long time;
    public int showType;  // 2:每次都显示
    public String title;
    public String content;
    public int isForce;  // 1:强制
    public String name;
    public long fileSize;
    public String fileHash;
    public String versionCode;
    public String versionName;
    public String packageName;
    public String downloadUrl;
    public String icon;
    public int actType;
}
