/*
 * Holds one payment record: an order id, an amount, type and target descriptions, a tip, and the
 * order time as a number and as text. Gson fills it through the SerializedName keys, and it is
 * carried between components as a Parcelable. writeToParcel and the Parcel constructor use one
 * order: string, int, three strings, long, string.
 */
package com.tallerel.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PayRecordInfo implements Parcelable {

    //订单编号
    @SerializedName("orderid")
    private String orderId;
    //订单金额
    @SerializedName("money")
    private int money;
    //充值类型描述
    @SerializedName("paytypedesc")
    private String payTypeDesc;
    /**
     * Filled from the JSON key "targetdesc" and written to the parcel right after payTypeDesc.
     */
    @SerializedName("targetdesc")
    private String targetDesc;
    //充值提示
    @SerializedName("tip")
    private String tip;
    //订单时间
    @SerializedName("time")
    private long time;
    //订单时间string
    @SerializedName("timestring")
    private String timeString;

    public PayRecordInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        // money travels as an int. Gson rejects a JSON amount with a fractional part, such as 6.5,
        // with a JsonSyntaxException, so only whole numbers reach this field.
        dest.writeInt(this.money);
        dest.writeString(this.payTypeDesc);
        dest.writeString(this.targetDesc);
        dest.writeString(this.tip);
        dest.writeLong(this.time);
        dest.writeString(this.timeString);
    }

    protected PayRecordInfo(Parcel in) {
        this.orderId = in.readString();
        this.money = in.readInt();
        this.payTypeDesc = in.readString();
        this.targetDesc = in.readString();
        this.tip = in.readString();
        this.time = in.readLong();
        this.timeString = in.readString();
    }

    public static final Parcelable.Creator<PayRecordInfo> CREATOR = new Parcelable.Creator<PayRecordInfo>() {
        @Override
        public PayRecordInfo createFromParcel(Parcel source) {
            return new PayRecordInfo(source);
        }

        @Override
        public PayRecordInfo[] newArray(int size) {
            return new PayRecordInfo[size];
        }
    };
}
