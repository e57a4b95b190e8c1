/*
 * Sends one HTTP request, built from a request package, synchronously and then walks the JSON
 * array reply, handing each item to subclass hooks by cmd. sendRequest records transport failure
 * in the processing flag and through setSuccess(false). onTextResponse calls onResponse for items
 * with code 1 and onError for the rest, stopping when a hook returns false. The error code and
 * message stay on the object for callers to read afterwards.
 */
package com.tallerel.sdk.common.base;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求任务的基类：同步发送请求，并把返回的每一项按cmd分发给子类
 */
public abstract class BaseRequest extends BaseResponsePackage {

    /**
     * Holds the code of the last failed item passed to the default onError, or whatever
     * setErrorCode was last given.
     */
    private int errorCode;
    // 没有拿到服务端的结果（网络错误或返回为空）
    private boolean processing;

    /**
     * 同步发送请求，不抛出异常
     */
    protected void sendRequest(BaseRequestPackage requestPackage, ArrayList<Hashtable<String, Object>> params) {
        // Blocks the calling thread until the reply arrives or a timeout fires. On Android,
        // network calls like this are not allowed on the main thread.
        try {
            requestPackage.setRequestList(params);
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(requestPackage.getConnTimeOut(), TimeUnit.SECONDS)
                    .readTimeout(requestPackage.getDataTimeOut(), TimeUnit.SECONDS)
                    .writeTimeout(requestPackage.getDataTimeOut(), TimeUnit.SECONDS)
                    .build();
            Request.Builder builder = new Request.Builder().url(requestPackage.getRequestUrl());
            // Type 2 sends the package's body as a POST; any other value leaves OkHttp's default
            // GET.
            if (requestPackage.getRequestType() == 2) {
                builder.post(requestPackage.getPostRequestBody());
            }
            Hashtable<String, String> headers = requestPackage.getRequestHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    builder.addHeader(header.getKey(), header.getValue());
                }
            }
            Response response = client.newCall(builder.build()).execute();
            try {
                if (!response.isSuccessful()) {
                    processing = true;
                    setSuccess(false);
                    return;
                }
                byte[] data = response.body().bytes();
                // An empty body counts as no result, yet it is still passed on to setResponseData.
                processing = data.length == 0;
                setResponseData(data);
            } finally {
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            processing = true;
            setSuccess(false);
        }
    }

    @Override
    protected void onTextResponse(String response) {
        try {
            JSONArray items = new JSONArray(response);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                int cmd = item.optInt("cmd");
                int code = item.optInt("code");
                String msg = item.optString("message");
                Object data = item.opt("data");
                // Missing data and JSON null both become an empty string, so hooks never receive
                // the text "null".
                String dataJsonStr = (data == null || data == JSONObject.NULL) ? "" : data.toString();
                // Example: items with cmd 5 and code 1, then cmd 6 and code 0, call onResponse(5,
                // ...) and then onError(6, 0, msg). By default that stores 0 and the message and
                // stops. A missing code reads as 0 and counts as an error.
                boolean next = code == 1 ? onResponse(cmd, dataJsonStr, msg) : onError(cmd, code, msg);
                if (!next) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理一项成功的返回
     *
     * @return 是否继续处理下一项
     */
    protected abstract boolean onResponse(int cmd, String dataJsonStr, String msg);

    /**
     * 处理一项失败的返回，默认记录错误并停止处理
     *
     * @return 是否继续处理下一项
     */
    protected boolean onError(int cmd, int code, String msg) {
        setErrorCode(code);
        onError(cmd, msg);
        return false;
    }

    protected void onError(int cmd, String errMsg) {
        setMessage(errMsg);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public void setErrorMsg(String errorMsg) {
        setMessage(errorMsg);
    }

    public boolean isProcessing() {
        return processing;
    }
}
