/*
 * Describes one HTTP request for an okhttp3-based client: the method, URL parts, headers,
 * settings, POST body and the two timeouts.
 */
package com.tallerel.framework.http;

import java.util.Hashtable;

import okhttp3.RequestBody;

/**
 * 网络请求包：描述一次请求的地址、参数、方式和超时
 */
public interface RequestPackage {

    /**
     * @return 1 GET, 2 POST
     */
    int getRequestType();

    Hashtable<String, String> getSettings();

    Hashtable<String, String> getRequestHeaders();

    RequestBody getPostRequestBody();

    /**
     * @return 最终的请求url（包括baseUrl和get参数）
     */
    String getRequestUrl();

    /**
     * @return 以?开头的参数列表串
     */
    String getGetRequestParams();

    String getBaseUrl();

    /**
     * @return 连接超时时间（秒）
     */
    int getConnTimeOut();

    /**
     * @return 读写超时时间（秒）
     */
    int getDataTimeOut();
}
