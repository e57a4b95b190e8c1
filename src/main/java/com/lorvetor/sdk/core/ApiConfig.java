package com.lorvetor.sdk.core;

/**
 * 服务器接口地址，主机(host:port)取自系统属性 sdk.api.host
 */
public final class ApiConfig {
    public static String apiUrl = "http://" + System.getProperty("sdk.api.host") + "/";
}
