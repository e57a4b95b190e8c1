/*
 * Holds the result of an HTTP call. setResponseData logs the body and treats a body starting with
 * "{" as a failure, taking its message from the "message" field. Any other text goes to the
 * subclass's onTextResponse for parsing. getMessage falls back to a default text when no message
 * was set.
 */
package com.tallerel.sdk.common.base;

import android.text.TextUtils;

import com.tallerel.framework.debug.LogUtil;
import com.tallerel.framework.http.ResponsePackage;

import org.json.JSONObject;

public abstract class BaseResponsePackage implements ResponsePackage {

    private int code;
    protected boolean success;
    protected String message;
    protected byte[] responseData;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        // With no message set, this gives "result_ok" on success and the failure text otherwise.
        return TextUtils.isEmpty(this.message) ? isSuccess() ? "result_ok" : "连接失败" : this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isResponseEmpty() {
        return this.responseData == null;
    }

    @Override
    public void setResponseData(byte[] data) {
        this.responseData = data;
        // A null or empty body leaves success and message unchanged; isResponseEmpty is true only
        // for null.
        if (this.responseData != null && this.responseData.length > 0) {
            try {
                String response = new String(responseData);
                LogUtil.d("response", response);
                if (!TextUtils.isEmpty(response)) {
                    // Any JSON object body marks the call as failed, using "网络请求失败" when the
                    // "message" field is missing. The body is decoded with the platform's default
                    // charset.
                    if (response.startsWith("{")) {
                        JSONObject resultJson = new JSONObject(response);
                        setSuccess(false);
                        setMessage(resultJson.optString("message", "网络请求失败"));
                    } else {
                        onTextResponse(response);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 对请求返回的文本进行解析，获取对应对象数据
     */
    protected abstract void onTextResponse(String response);
}
