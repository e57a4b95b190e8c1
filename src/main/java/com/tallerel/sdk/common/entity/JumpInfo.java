/*
 * Describes a jump target: an action id, a data id, a title, a url and action data. It is parsed
 * from JSON through the SerializedName keys or moved between components as a Parcelable. The
 * announcement and message entities nest it and read it with this class's loader. writeToParcel
 * and the Parcel constructor share one order: an int, then four strings.
 */
package com.tallerel.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class JumpInfo implements Parcelable {

    @SerializedName("actid")
    private int actId;
    @SerializedName("dataid")
    private String dataId;
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;
    @SerializedName("actdata")
    private String actData;

    /**
     * Gson fills the five fields by their JSON keys. Missing keys leave actId at 0 and the strings
     * null.
     */
    public static JumpInfo parseJson(String json) {
        return new Gson().fromJson(json, JumpInfo.class);
    }

    public int getActId() {
        return actId;
    }

    public String getUrl() {
        return url;
    }

    public JumpInfo() {
    }

    public String getActData() {
        return actData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.actId);
        dest.writeString(this.dataId);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.actData);
    }

    protected JumpInfo(Parcel in) {
        this.actId = in.readInt();
        this.dataId = in.readString();
        this.title = in.readString();
        this.url = in.readString();
        this.actData = in.readString();
    }

    public static final Parcelable.Creator<JumpInfo> CREATOR = new Parcelable.Creator<JumpInfo>() {
        @Override
        public JumpInfo createFromParcel(Parcel source) {
            return new JumpInfo(source);
        }

        @Override
        public JumpInfo[] newArray(int size) {
            return new JumpInfo[size];
        }
    };
}
