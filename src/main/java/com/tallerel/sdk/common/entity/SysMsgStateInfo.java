/*
 * The state of one system message, with a title, an id and a time given both as a number and as
 * display text. It is decoded by Gson through parse and passed between components as a Parcelable.
 * The id field has no getter and travels only through the parcel.
 */
package com.tallerel.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class SysMsgStateInfo implements Parcelable {

    @SerializedName("state")
    private int state;

    @SerializedName("title")
    private String title;

    @SerializedName("id")
    private String id;

    @SerializedName("time")
    private long time;

    @SerializedName("timestring")
    private String timeString;

    /**
     * Gson returns null for a null or empty string, so the result has to be checked.
     */
    public static SysMsgStateInfo parse(String str) {
        return new Gson().fromJson(str, SysMsgStateInfo.class);
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public long getTime() {
        return time;
    }

    public String getTimeString() {
        return timeString;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is state, title, id, time, timeString. The Parcel constructor must read the fields
     * in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.state);
        dest.writeString(this.title);
        dest.writeString(this.id);
        dest.writeLong(this.time);
        dest.writeString(this.timeString);
    }

    public SysMsgStateInfo() {
    }

    protected SysMsgStateInfo(Parcel in) {
        this.state = in.readInt();
        this.title = in.readString();
        this.id = in.readString();
        this.time = in.readLong();
        this.timeString = in.readString();
    }

    /**
     * Android finds this static field by name when it unparcels. newArray gives an array of null
     * slots.
     */
    public static final Creator<SysMsgStateInfo> CREATOR = new Creator<SysMsgStateInfo>() {
        @Override
        public SysMsgStateInfo createFromParcel(Parcel source) {
            return new SysMsgStateInfo(source);
        }

        @Override
        public SysMsgStateInfo[] newArray(int size) {
            return new SysMsgStateInfo[size];
        }
    };
}
