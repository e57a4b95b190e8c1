package com.lorvetor.sdk.device;

import android.text.TextUtils;

import java.net.URLEncoder;

/**
 * Percent-encodes text with URLEncoder, then turns each "+" into "%20", so spaces become %20. Null
 * or empty input returns an empty string.
 */
public class UrlEncoder {
    
    /**
     * URL编码
     * 
     * @param value 要编码的字符串
     * @return 编码后的字符串
     */
    public static String encode(String value) {
        return TextUtils.isEmpty(value) ? "" : URLEncoder.encode(value).replace("+", "%20");
    }
}
