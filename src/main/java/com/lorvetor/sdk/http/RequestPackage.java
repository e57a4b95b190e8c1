/*
 * Describes one HTTP call for HttpHelper: URL and query string, method code, body, extra headers
 * and timeouts in seconds.
 */
package com.lorvetor.sdk.http;

import java.util.Hashtable;

import okhttp3.RequestBody;

/**
 * 对用户发送请求的数据进行封装
 */

public interface RequestPackage {

    // 增加请求方式，url，参数，超时时间之类
    RequestBody getBody();

    String getParams();

    int getMethod();

    Hashtable<String, String> getHeaders();

    String getUrl();

    int getConnectTimeout(); // 连接超时

    int getReadTimeout(); // 读数据超时
}
