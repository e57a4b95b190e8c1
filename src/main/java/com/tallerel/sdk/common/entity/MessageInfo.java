/*
 * Holds one message: an id, a title, a numeric and a text time, the content and an optional
 * JumpInfo. Gson fills it from the keys in its SerializedName annotations, and it is passed
 * between components as a Parcelable. writeToParcel and the Parcel constructor handle the six
 * fields in the same order (string, string, long, string, string, parcelable) and must stay
 * aligned.
 */
package com.tallerel.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MessageInfo implements Parcelable {
    /**
     * 消息id
     */
    @SerializedName("id")
    private String messageId;
    //消息标题
    @SerializedName("title")
    private String title;
    //时间
    @SerializedName("time")
    private long time;
    //发布时间文本
    @SerializedName("timestring")
    private String timeString;
    //消息内容
    @SerializedName("content")
    private String content;
    //跳转信息
    @SerializedName("actobj")
    private JumpInfo jumpInfo;

    public String getTitle() {
        return title;
    }

    /**
     * time and timeString are filled independently from their own JSON keys; nothing here derives
     * one from the other.
     */
    public long getTime() {
        return time;
    }

    public String getTimeString() {
        return timeString;
    }

    public String getContent() {
        return content;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.messageId);
        dest.writeString(this.title);
        dest.writeLong(this.time);
        dest.writeString(this.timeString);
        dest.writeString(this.content);
        dest.writeParcelable(this.jumpInfo, flags);
    }

    public MessageInfo() {
    }

    protected MessageInfo(Parcel in) {
        this.messageId = in.readString();
        this.title = in.readString();
        this.time = in.readLong();
        this.timeString = in.readString();
        this.content = in.readString();
        // A null jump target written by writeParcelable reads back as null, so callers of
        // getJumpInfo must handle null.
        this.jumpInfo = in.readParcelable(JumpInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<MessageInfo> CREATOR = new Parcelable.Creator<MessageInfo>() {
        @Override
        public MessageInfo createFromParcel(Parcel source) {
            return new MessageInfo(source);
        }

        @Override
        public MessageInfo[] newArray(int size) {
            return new MessageInfo[size];
        }
    };
}
