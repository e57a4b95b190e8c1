package com.lorvetor.sdk.bridge;

/**
 * XiWan SDK的配置信息.
 */
public class SDKConfig {
}
