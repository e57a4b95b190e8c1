/*
 * Holds one payment option's type code and state, filled by Gson from the JSON keys "paytype" and
 * "state" and passed between Android components as a Parcelable; parseList turns a JSON array into
 * a list of these.
 */
package com.tallerel.sdk.common.pay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PayTypeInfo implements Parcelable{

    public int getPayType() {
        return payType;
    }

    public int getState() {
        return state;
    }

    @SerializedName("paytype")
    private int payType;

    @SerializedName("state")
    private int state;

    public PayTypeInfo(){}
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.payType);
        dest.writeInt(this.state);
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, payType then state; changing
     * the order on only one side would swap the two values.
     */
    protected PayTypeInfo(Parcel in) {
        this.payType = in.readInt();
        this.state = in.readInt();
    }

    public static final Parcelable.Creator<PayTypeInfo> CREATOR = new Parcelable.Creator<PayTypeInfo>() {
        @Override
        public PayTypeInfo createFromParcel(Parcel source) {
            return new PayTypeInfo(source);
        }

        @Override
        public PayTypeInfo[] newArray(int size) {
            return new PayTypeInfo[size];
        }
    };

    /**
     * The anonymous TypeToken subclass keeps the generic element type that erasure would otherwise
     * hide, so Gson builds PayTypeInfo objects rather than maps; a null input yields null.
     */
    public static List<PayTypeInfo> parseList(String json) {
        Type listType = new TypeToken<ArrayList<PayTypeInfo>>() {
        }.getType();
        List<PayTypeInfo> paytypes = new Gson().fromJson(json, listType);
        return paytypes;
    }
}
