/*
 * Holds phone-binding, real-name, fcm, age-warning and account-allocation settings, read from JSON
 * by parseJson and passed between components as a Parcelable. The string fields start with
 * built-in texts and the int flags start at 0. Gson fills the fields through their SerializedName
 * keys. writeToParcel and the Parcel constructor move all eighteen fields in one shared order,
 * with strings and ints interleaved, so the two must change together.
 */
package com.tallerel.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 身份验证配置信息
 */
public class IdConfigInfo implements Parcelable {

    /**
     * 手机绑定提示语
     */
    @SerializedName("phonebindtip")
    private String phoneBindTip = "为保障您的资金安全，请务必绑定手机号";
    /**
     * 实名注册前提示语
     */
    @SerializedName("realnameauth_regbeforetip")
    private String realNameRegBeforeTip = "根据《网络游戏管理暂行办法》规定，网游用户需使用实名注册，请填写实名信息";
    /**
     * 实名登录后提示语
     */
    @SerializedName("realnameauth_loginaftertip")
    private String realNameLoginAfterTip = "根据有关部门规定，网络游戏用户需进行实名登记，请尽快完善个人信息";
    /**
     * 实名充值前提示语
     */
    @SerializedName("realnameauth_paybeforetip")
    private String realNamePayBeforeTip = "根据《网络游戏管理暂行办法》规定，网络游戏用户需使用有效身份证进行实名，充值前请务必填写有效实名信息";
    /**
     * 手机号状态
     */
    @SerializedName("phoneregstate")
    private int phoneRegState;
    /**
     * 实名注册前强证
     */
    @SerializedName("realnameauth_regbefore")
    private int realNameRegBefore;
    /**
     * 实名登录后强证
     */
    @SerializedName("realnameauth_loginafter")
    private int realNameLoginAfter;
    /**
     * 实名充值前强证
     */
    @SerializedName("realnameauth_pay")
    private int realNamePay;
    /**
     * 充值前是否强制绑定手机号
     */
    @SerializedName("bindphonestate_pay")
    private int bindPhoneStatePay;
    /**
     * 防沉迷开关
     */
    @SerializedName("fcmstate")
    private int fcmState;
    /**
     * 防沉迷时间间隔
     */
    @SerializedName("fcminterval")
    private int fcmInterval;

    /**
     * 实名注册强证
     */
    @SerializedName("realnameauth_reg")
    private int realNameReg;

    /**
     * 实名登录提示
     */
    @SerializedName("realnameauth_login_tip")
    private int realNameLoginTip;

    /**
     * 登录后手机绑定
     */
    @SerializedName("bindphone_loginafter")
    private int bindPhoneLoginAfter;

    /**
     * 登录后手机绑定提示
     */
    @SerializedName("bindphone_loginaftertip")
    private String bindPhoneLoginAfterTip = "检测到您当前账号未绑定手机号，为了您的安全，建议绑定手机号哦！";

    /**
     * 适龄提示
     */
    @SerializedName("age_warning")
    private int ageWarning;

    /**
     * 适龄提示文本信息
     */
    @SerializedName("age_warning_text")
    private String ageWarningText = "适龄提示：本游戏适合18岁以上玩家";

    /**
     * 快速注册（分配账号）开关
     */
    @SerializedName("allotaccount_switch")
    private int allotAccountSwitch;


    /**
     * The no-argument constructor runs the field initialisers. An instance made here, or made by
     * Gson through this constructor, therefore starts with the built-in texts and zero flags.
     */
    public IdConfigInfo() {
    }

    /**
     * Keys missing from the JSON keep their initial values; for example, {"fcmstate":1} yields
     * fcmState 1 with every text at its default. A null json string gives null, and malformed JSON
     * throws JsonSyntaxException.
     */
    public static IdConfigInfo parseJson(String json) {
        return new Gson().fromJson(json, IdConfigInfo.class);
    }

    public String getPhoneBindTip() {
        return phoneBindTip;
    }

    public String getRealNameRegBeforeTip() {
        return realNameRegBeforeTip;
    }

    public String getRealNameLoginAfterTip() {
        return realNameLoginAfterTip;
    }

    public int getPhoneRegState() {
        return phoneRegState;
    }

    public int getRealNameRegBefore() {
        return realNameRegBefore;
    }

    public int getRealNameLoginAfter() {
        return realNameLoginAfter;
    }

    public int getRealNamePay() {
        return realNamePay;
    }

    public int getBindPhoneStatePay() {
        return bindPhoneStatePay;
    }

    public int getFcmState() {
        return fcmState;
    }

    public int getFcmInterval() {
        return fcmInterval;
    }

    public int getRealNameLoginTip() {
        return realNameLoginTip;
    }

    public int getBindPhoneLoginAfter() {
        return bindPhoneLoginAfter;
    }

    public String getBindPhoneLoginAfterTip() {
        return bindPhoneLoginAfterTip;
    }

    public int getAgeWarning() {
        return ageWarning;
    }

    public String getAgeWarningText() {
        return ageWarningText;
    }

    public int getAllotAccountSwitch() {
        return allotAccountSwitch;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel carries no field names, only this sequence: four strings, ten ints, then
        // string, int, string, int. The constructor below must read the same sequence.
        dest.writeString(this.phoneBindTip);
        dest.writeString(this.realNameRegBeforeTip);
        dest.writeString(this.realNameLoginAfterTip);
        dest.writeString(this.realNamePayBeforeTip);
        dest.writeInt(this.phoneRegState);
        dest.writeInt(this.realNameRegBefore);
        dest.writeInt(this.realNameLoginAfter);
        dest.writeInt(this.realNamePay);
        dest.writeInt(this.bindPhoneStatePay);
        dest.writeInt(this.fcmState);
        dest.writeInt(this.fcmInterval);
        dest.writeInt(this.realNameReg);
        dest.writeInt(this.realNameLoginTip);
        dest.writeInt(this.bindPhoneLoginAfter);
        dest.writeString(this.bindPhoneLoginAfterTip);
        dest.writeInt(this.ageWarning);
        dest.writeString(this.ageWarningText);
        dest.writeInt(this.allotAccountSwitch);
    }

    /**
     * Reads the fields back in the order they were written. Reading an int where a string was
     * written would misalign every field after it.
     */
    protected IdConfigInfo(Parcel in) {
        // Values from the parcel replace the initial texts, so a null string from the sender
        // arrives as null rather than as the default.
        this.phoneBindTip = in.readString();
        this.realNameRegBeforeTip = in.readString();
        this.realNameLoginAfterTip = in.readString();
        this.realNamePayBeforeTip = in.readString();
        this.phoneRegState = in.readInt();
        this.realNameRegBefore = in.readInt();
        this.realNameLoginAfter = in.readInt();
        this.realNamePay = in.readInt();
        this.bindPhoneStatePay = in.readInt();
        this.fcmState = in.readInt();
        this.fcmInterval = in.readInt();
        this.realNameReg = in.readInt();
        this.realNameLoginTip = in.readInt();
        this.bindPhoneLoginAfter = in.readInt();
        this.bindPhoneLoginAfterTip = in.readString();
        this.ageWarning = in.readInt();
        this.ageWarningText = in.readString();
        this.allotAccountSwitch = in.readInt();
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel and to create arrays of
     * them.
     */
    public static final Parcelable.Creator<IdConfigInfo> CREATOR = new Parcelable.Creator<IdConfigInfo>() {
        @Override
        public IdConfigInfo createFromParcel(Parcel source) {
            return new IdConfigInfo(source);
        }

        @Override
        public IdConfigInfo[] newArray(int size) {
            return new IdConfigInfo[size];
        }
    };
}
