/*
 * Model of one floating-window module's red-dot state. parseList builds it from JSON with Gson,
 * and it is passed between Android components as a Parcelable. The three fields go into a Parcel
 * and come back out in the same order through the protected constructor that CREATOR calls.
 */
package com.tallerel.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮窗模块的红点信息
 */
public class RedPointInfo implements Parcelable {

    /**
     * 31:个人中心 32:礼包 33:客服 34:公告
     */
    @SerializedName("modid")
    private int moduleId;

    /**
     * 1:显示红点
     */
    @SerializedName("state")
    private int state;

    @SerializedName("version")
    private String version;

    public static List<RedPointInfo> parseList(String json) {
        // The anonymous TypeToken subclass keeps the ArrayList<RedPointInfo> type at runtime, so
        // Gson builds RedPointInfo elements rather than generic maps.
        Type listType = new TypeToken<ArrayList<RedPointInfo>>() {
        }.getType();
        return new Gson().fromJson(json, listType);
    }

    public int getModuleId() {
        return moduleId;
    }

    public int getState() {
        return state;
    }

    /**
     * Alias of getState(); both return the same field.
     */
    public int getStatus() {
        return state;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in RedPointInfo(Parcel): moduleId, state, then
        // version.
        dest.writeInt(this.moduleId);
        dest.writeInt(this.state);
        dest.writeString(this.version);
    }

    public RedPointInfo() {
    }

    protected RedPointInfo(Parcel in) {
        this.moduleId = in.readInt();
        this.state = in.readInt();
        this.version = in.readString();
    }

    public static final Parcelable.Creator<RedPointInfo> CREATOR = new Parcelable.Creator<RedPointInfo>() {
        @Override
        public RedPointInfo createFromParcel(Parcel source) {
            return new RedPointInfo(source);
        }

        @Override
        public RedPointInfo[] newArray(int size) {
            return new RedPointInfo[size];
        }
    };
}
