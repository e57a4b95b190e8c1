/*
 * Holds one process-wide copy of the server config. parseConfigJson fills both fields of the
 * eagerly created instance from the same JSON string, and callers read them through getInstance().
 */
package com.tallerel.sdk.common.core;

import com.tallerel.sdk.common.entity.IdConfigInfo;
import com.tallerel.sdk.common.entity.ServiceInfo;

/**
 * 保存服务端下发的配置（802）：实名/防沉迷开关和客服信息
 */
public class SdkConfigHolder {
    private static SdkConfigHolder instance = new SdkConfigHolder();

    private IdConfigInfo idConfig;
    private ServiceInfo serviceInfo;

    public static SdkConfigHolder getInstance() {
        return instance;
    }

    /**
     * 解析802返回的配置，实名配置和客服信息在同一个json对象中
     */
    public static boolean parseConfigJson(String json) {
        try {
            instance.idConfig = IdConfigInfo.parseJson(json);
            instance.serviceInfo = ServiceInfo.parse(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Parse errors are printed and swallowed. True only means idConfig is non-null afterwards;
        // serviceInfo may still be null.
        return instance.idConfig != null;
    }

    public IdConfigInfo getIdConfig() {
        return idConfig;
    }

    public ServiceInfo getServiceInfo() {
        return serviceInfo;
    }
}
