/*
 * Serializable holder for a logged-in user's identity, token, profile and coin balance, filled
 * through setters and rendered as a JSON string by toString. String fields start as empty strings,
 * except userId, which starts as "0", and sid, which starts null. The extra Bundle is transient,
 * so Java serialization drops it and a deserialized copy returns null from getExtra.
 */
package com.lorvetor.sdk.bridge;

import android.os.Bundle;

import com.lorvetor.sdk.device.DeviceUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.json.JSONObject;

@SuppressWarnings("ALL")
public class UserInfo implements Serializable {

    public UserInfo() {

    }

    /**
     * Only id and token are set; every other field keeps its default.
     */
    public UserInfo(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    /**
     * Starts as "0" rather than empty, so toString writes "0" for a user whose id was never set.
     */
    private String userId = "0";

    private String token = "";

    private String userName = "";

    private String nickName = "";

    private String unixTime = "";

    private String tokenInner = "";

    private String sid;

    /**
     * 性别
     */
    private int sex = 0;
    /**
     * Values for the sex field; the default of 0 matches neither constant.
     */
    public static final int SEX_MEN = 2;
    public static final int SEX_WOMEN = 1;

    /**
     * 绑定的手机号码
     */
    private String bindPhoneNum = "";

    /**
     * 用户头像
     */
    private String userHeadUrl = "";

    /**
     * 总金币数
     */
    private int coinNum;

    /**
     * 是否是新用户
     */
    private boolean isNewUser;

    /**
     * 额外数据的Bundle
     */
    private transient Bundle extra;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUnixTime() {
        return unixTime;
    }

    public void setUnixTime(String unixTime) {
        this.unixTime = unixTime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTokenInner() {
        return tokenInner;
    }

    public void setTokenInner(String tokenInner) {
        this.tokenInner = tokenInner;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBindPhoneNum() {
        return bindPhoneNum;
    }

    public void setBindPhoneNum(String bindPhoneNum) {
        this.bindPhoneNum = bindPhoneNum;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public String getCoinNumStr() {
        // The pattern groups thousands and allows up to two decimals, but coinNum is an int, so
        // none appear: 1234567 gives "1,234,567" and 999 gives "999". Separators follow the
        // default locale.
        NumberFormat nf = new DecimalFormat(",###.##");
        return nf.format(coinNum);
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }
    
    public boolean isNewUser() {
        return isNewUser;
    }

    public void setNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    public Bundle getExtra() {
        return extra;
    }

    public void setExtra(Bundle extra) {
        this.extra = extra;
    }

    /**
     * Null strings become "" so every key is present, while coinNum and unixTime are not written.
     * The extra Bundle is converted through DeviceUtils.bundleToJson, or written as "" when
     * absent.
     */
    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            json.put("sid", sid == null ? "" : sid);
            json.put("userid", userId == null ? "" : userId);
            json.put("username", userName == null ? "" : userName);
            json.put("token", token == null ? "" : token);
            json.put("tokenInner", tokenInner == null ? "" : tokenInner);
            json.put("nickname", nickName == null ? "" : nickName);
            json.put("headurl", userHeadUrl == null ? "" : userHeadUrl);
            json.put("sex", sex);
            json.put("phone", bindPhoneNum == null ? "" : bindPhoneNum);
            json.put("isnewuser", isNewUser);
            json.put("extra", extra == null ? "" : DeviceUtils.bundleToJson(extra));
            return json.toString();
        } catch (Exception e) {
        }
        // Reached only when building the JSON throws, giving Object's default class-and-hash form
        // instead.
        return super.toString();
    }
}
