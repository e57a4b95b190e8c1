/*
 * Gson model of one gift. fromJson maps the lower-case JSON keys onto private fields through
 * @SerializedName, and the getters only read those fields.
 */
package com.tallerel.sdk.common.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 礼包信息
 */
public class GiftInfo {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("content")
    private String content;

    @SerializedName("iconurl")
    private String iconUrl;

    /**
     * 1:可领取 2:已领取 3:已领完
     */
    @SerializedName("status")
    private int status;

    @SerializedName("remaincount")
    private int remainCount;

    @SerializedName("totalcount")
    private int totalCount;

    @SerializedName("code")
    private String code;

    /**
     * 1:复杂码（需要请求获取） 2:普通码
     */
    @SerializedName("codetype")
    private int codeType;

    public static GiftInfo fromJson(String str) {
        // Keys missing from the JSON leave their fields at Java defaults. A missing status or
        // codetype therefore reads as 0, which is outside the values listed on those fields.
        return new Gson().fromJson(str, GiftInfo.class);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getStatus() {
        return status;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getCode() {
        return code;
    }

    public int getCodeType() {
        return codeType;
    }
}
