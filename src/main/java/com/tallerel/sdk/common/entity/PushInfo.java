/*
 * A push message decoded by Gson from the JSON keys named in the annotations, such as msgtype,
 * title and downloadurl, and passed between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor have to handle the same sixteen fields in the same order. Only six fields
 * have getters here. The download and version fields are kept only so they survive parceling.
 */
package com.tallerel.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PushInfo implements Parcelable {

    @SerializedName("msgtype")
    private int msgType;

    @SerializedName("showtype")
    private int showType;

    @SerializedName("isforce")
    private int isForce;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("msgid")
    private int msgId;

    @SerializedName("time")
    private long time;

    @SerializedName("name")
    private String name;

    @SerializedName("filesize")
    private long fileSize;

    @SerializedName("filehash")
    private String fileHash;

    @SerializedName("versioncode")
    private int versionCode;

    @SerializedName("versionname")
    private String versionName;


    @SerializedName("packagename")
    private String packageName;

    @SerializedName("downloadurl")
    private String downloadUrl;

    @SerializedName("icon")
    private String icon;


    @SerializedName("acttype")
    private int actType;


    public int getMsgType() {
        return msgType;
    }

    public int getShowType() {
        return showType;
    }

    public int getIsForce() {
        return isForce;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getMsgId() {
        return msgId;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The write order here does not follow the declaration order: msgId and time come before
     * showType. The Parcel constructor reads them back in exactly this order. If one side is
     * reordered and the other is not, the values shift into the wrong fields, for example time
     * would be read from the bytes of showType and isForce.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.msgType);
        dest.writeInt(this.msgId);
        dest.writeLong(this.time);
        dest.writeInt(this.showType);
        dest.writeInt(this.isForce);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.name);
        dest.writeLong(this.fileSize);
        dest.writeString(this.fileHash);
        dest.writeInt(this.versionCode);
        dest.writeString(this.versionName);
        dest.writeString(this.packageName);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.icon);
        dest.writeInt(this.actType);
    }

    public PushInfo() {
    }

    /**
     * Reads the values back in the order writeToParcel wrote them. It is protected because callers
     * are meant to use CREATOR.
     */
    protected PushInfo(Parcel in) {
        this.msgType = in.readInt();
        this.msgId = in.readInt();
        this.time = in.readLong();
        this.showType = in.readInt();
        this.isForce = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.name = in.readString();
        this.fileSize = in.readLong();
        this.fileHash = in.readString();
        this.versionCode = in.readInt();
        this.versionName = in.readString();
        this.packageName = in.readString();
        this.downloadUrl = in.readString();
        this.icon = in.readString();
        this.actType = in.readInt();
    }

    /**
     * Android finds this static field by name when it rebuilds a PushInfo from a Parcel.
     * createFromParcel delegates to the Parcel constructor. newArray gives an array of the given
     * size with every slot null.
     */
    public static final Parcelable.Creator<PushInfo> CREATOR = new Parcelable.Creator<PushInfo>() {
        @Override
        public PushInfo createFromParcel(Parcel source) {
            return new PushInfo(source);
        }

        @Override
        public PushInfo[] newArray(int size) {
            return new PushInfo[size];
        }
    };
}
