/*
 * Customer-service contact settings, such as QQ numbers, a phone number and tips, decoded by Gson
 * from the JSON keys in the annotations and passed between components as a Parcelable. parse turns
 * a JSON string into an instance. getQq is the only getter that normalises its value. The other
 * getters can return null when a key is missing. Several fields, such as online, qqVip and
 * qqFanli, have no getter and are carried only through the parcel.
 */
package com.tallerel.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class ServiceInfo implements Parcelable {

    @SerializedName("qq")
    private String qq;

    @SerializedName("qqurl")
    private String qqUrl;

    @SerializedName("qqtip")
    private String qqTip;

    @SerializedName("online")
    private String online;

    @SerializedName("online2")
    private String online2;

    @SerializedName("phone")
    private String phone;

    @SerializedName("phonetip")
    private String phoneTip;

    @SerializedName("phoneonline")
    private String phoneOnline;

    @SerializedName("qqgroup")
    private String qqGroup;

    @SerializedName("qqgroupkey")
    private String qqGroupKey;

    @SerializedName("qqgrouptip")
    private String qqGroupTip;

    @SerializedName("qqvip")
    private String qqVip;

    @SerializedName("qqviptip")
    private String qqVipTip;

    @SerializedName("qqfanli")
    private String qqFanli;

    @SerializedName("qqfanlitip")
    private String qqFanliTip;

    /**
     * Gson returns null for a null or empty string, so callers have to check the result.
     */
    public static ServiceInfo parse(String str) {
        return new Gson().fromJson(str, ServiceInfo.class);
    }

    /**
     * A null or empty qq is replaced by "" and written back to the field. After the first call
     * this getter never returns null, and a later writeToParcel stores "" instead of null.
     */
    public String getQq() {
        if (TextUtils.isEmpty(qq)) {
            qq = "";
        }
        return qq;
    }

    public String getQqUrl() {
        return qqUrl;
    }


    public String getQqTip() {
        return qqTip;
    }


    public String getPhone() {
        return phone;
    }


    public String getPhoneTip() {
        return phoneTip;
    }


    public String getQqGroup() {
        return qqGroup;
    }

    public String getQqGroupKey() {
        return qqGroupKey;
    }

    public String getQqGroupTip() {
        return qqGroupTip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order starts with qqFanli and qqFanliTip, ahead of qq, and so differs from the
     * declaration order. The Parcel constructor reads in this same order. Both lists have to
     * change together, or every string after the change lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.qqFanli);
        dest.writeString(this.qqFanliTip);
        dest.writeString(this.qq);
        dest.writeString(this.qqUrl);
        dest.writeString(this.qqTip);
        dest.writeString(this.online);
        dest.writeString(this.online2);
        dest.writeString(this.phone);
        dest.writeString(this.phoneTip);
        dest.writeString(this.phoneOnline);
        dest.writeString(this.qqGroup);
        dest.writeString(this.qqGroupKey);
        dest.writeString(this.qqGroupTip);
        dest.writeString(this.qqVip);
        dest.writeString(this.qqVipTip);
    }

    public ServiceInfo() {
    }

    /**
     * Reads the fifteen strings in the order writeToParcel wrote them.
     */
    protected ServiceInfo(Parcel in) {
        this.qqFanli = in.readString();
        this.qqFanliTip = in.readString();
        this.qq = in.readString();
        this.qqUrl = in.readString();
        this.qqTip = in.readString();
        this.online = in.readString();
        this.online2 = in.readString();
        this.phone = in.readString();
        this.phoneTip = in.readString();
        this.phoneOnline = in.readString();
        this.qqGroup = in.readString();
        this.qqGroupKey = in.readString();
        this.qqGroupTip = in.readString();
        this.qqVip = in.readString();
        this.qqVipTip = in.readString();
    }

    /**
     * Android looks up this static field by name when it unparcels a ServiceInfo. newArray gives
     * an array filled with nulls.
     */
    public static final Parcelable.Creator<ServiceInfo> CREATOR = new Parcelable.Creator<ServiceInfo>() {
        @Override
        public ServiceInfo createFromParcel(Parcel source) {
            return new ServiceInfo(source);
        }

        @Override
        public ServiceInfo[] newArray(int size) {
            return new ServiceInfo[size];
        }
    };
}
