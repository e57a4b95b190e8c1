/*
 * Receiver for the raw bytes of an HTTP response; each implementation decides how to parse them.
 */
package com.tallerel.framework.http;

/**
 * 网络响应包：接收请求返回的数据
 */
public interface ResponsePackage {

    void setResponseData(byte[] data);
}
