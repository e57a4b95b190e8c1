/*
 * Builds signed GET request URLs for the SDK's HTTP layer. getRequestUrl appends a query string to
 * the base URL. The query string holds common device, app and user parameters, an optional JSON
 * array of per-request parameters given through setRequestList, and an MD5 sign. buildCommonParams
 * and buildQueryString are static and can be used on their own. The other RequestPackage methods
 * return fixed defaults: request type 1, no settings, headers or POST body, and timeouts of 10 and
 * 20.
 */
package com.tallerel.sdk.common.base;

import android.content.Context;
import android.text.TextUtils;

import com.tallerel.framework.debug.LogUtil;
import com.tallerel.framework.http.RequestPackage;
import com.tallerel.framework.utils.MD5Util;
import com.tallerel.framework.utils.NetWorkUtil;
import com.tallerel.framework.utils.RSAUtil;
import com.tallerel.framework.utils.UrlEncodeUtil;
import com.tallerel.sdk.common.app.DeviceInfo;
import com.tallerel.sdk.common.app.QqUtil;
import com.tallerel.sdk.common.core.SdkRuntime;
import com.tallerel.sdk.common.user.UserAccessor;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Set;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseRequestPackage implements RequestPackage {

    /**
     * Each table becomes one JSON object in the "params" array; when this is null, the params
     * entry is left out.
     */
    private ArrayList<Hashtable<String, Object>> requestList;

    @Override
    public int getRequestType() {
        return 1;
    }

    @Override
    public Hashtable<String, String> getSettings() {
        return null;
    }

    @Override
    public Hashtable<String, String> getRequestHeaders() {
        return null;
    }

    @Override
    public RequestBody getPostRequestBody() {
        return null;
    }

    /**
     * @return 返回最终的请求url（包括baseUrl和get参数）
     */
    @Override
    public String getRequestUrl() {
        return getBaseUrl() + getGetRequestParams();
    }

    /**
     * 构造get请求的参数信息
     * 包括公共参数 和 具体的请求参数
     *
     * @return 以?开头的参数列表串，包括params和sign
     */
    @Override
    public String getGetRequestParams() {
        // Built fresh on every call, so each URL reflects the current device and user state.
        LinkedHashMap<String, Object> commonParamMap = buildCommonParams();
        String params = "";
        if (requestList != null && requestList.size() >= 0) {
            int size = requestList.size();
            try {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < size; i++) {
                    Hashtable<String, Object> request = requestList.get(i);
                    JSONObject jsonObject = new JSONObject();
                    Set<String> set = request.keySet();
                    // A key used in a request entry is removed from the common map, so its value
                    // is sent only inside params, not as a separate query field.
                    for (String key : set) {
                        commonParamMap.remove(key);
                        jsonObject.put(key, request.get(key));
                    }
                    jsonArray.put(jsonObject);
                }
                // If building the JSON throws, params stays empty, and that empty value is what
                // gets encoded and signed.
                params = jsonArray.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            commonParamMap.put("params", UrlEncodeUtil.encode(params));
        }

        // The sign is the MD5 of the app key, app id, channel id and raw params joined in that
        // order, then URL-encoded. Without a request list, params is empty and only the first
        // three are signed.
        String sign = new StringBuilder()
                .append(SdkRuntime.getAppKey())
                .append(SdkRuntime.getAppId())
                .append(SdkRuntime.getChannelId())
                .append(params).toString();
        commonParamMap.put("sign", UrlEncodeUtil.encode(MD5Util.getMd5(sign)));

        String result = buildQueryString(true, commonParamMap);
        LogUtil.d("request", getBaseUrl() + result);
        return result;
    }

    /**
     * 构建请求参数，例如 最开始的参数加？，其他加&，最后多一个&则删除
     */
    public static String buildQueryString(boolean addPreS, LinkedHashMap<String, Object> paramMap) {
        // Example: a map {a=1, b=x} with addPreS true gives "?a=1&b=x"; with false, the string
        // starts with "&" instead. Values are appended as given, so callers must encode them
        // first. An empty or null map gives "".
        if (paramMap != null && paramMap.size() > 0) {
            StringBuilder sBuilder = new StringBuilder();
            sBuilder.append(addPreS ? "?" : "&");
            for (String s : paramMap.keySet()) {
                sBuilder.append(s).append("=").append(paramMap.get(s)).append("&");
            }
            // Removes the trailing "&" left by the loop.
            sBuilder.deleteCharAt(sBuilder.length() - 1);
            return sBuilder.toString();
        } else {
            return "";
        }
    }

    /**
     * 构造公共的请求参数
     * 包括用户信息、设备信息、渠道信息等
     */
    public static LinkedHashMap<String, Object> buildCommonParams() {
        Context context = SdkRuntime.getAppContext();
        // A LinkedHashMap keeps insertion order, which fixes the order of fields in the query
        // string.
        LinkedHashMap<String, Object> commonParam = new LinkedHashMap<>();

        commonParam.put("platform", 1);
        commonParam.put("appid", SdkRuntime.getAppId()); //游戏APPID
        commonParam.put("imei", DeviceInfo.getImei(context)); //手机IMEI1
        // Some values are URL-encoded here and others are added as they are; buildQueryString does
        // no encoding of its own.
        commonParam.put("imei2", UrlEncodeUtil.encode(DeviceInfo.getImei2(context))); //手机IMEI2
        commonParam.put("imei3", UrlEncodeUtil.encode(DeviceInfo.getImei3(context))); //手机IMEI3
        commonParam.put("androidid", UrlEncodeUtil.encode(QqUtil.getAndroidId(context)));//Android_id
        commonParam.put("oaid", SdkRuntime.getOaid() == null ? "" : SdkRuntime.getOaid());
        commonParam.put("model", UrlEncodeUtil.encode(DeviceInfo.getModel())); //手机型号
        commonParam.put("nettype", NetWorkUtil.getNetworkType()); //网络类型
        commonParam.put("sdkversioncode", String.valueOf(111));
        commonParam.put("sdkversionname", "1.1.1");
        commonParam.put("appversioncode", String.valueOf(DeviceInfo.getAppVersionCode()));
        commonParam.put("appversionname", DeviceInfo.getAppVersionName());
        commonParam.put("channelid", SdkRuntime.getChannelId());
        commonParam.put("sdktype", 0);
        commonParam.put("sdkid", 10000);
        commonParam.put("reyunmid", QqUtil.getReyunMid());

        // User fields are added only when the user accessor returns non-empty values. The token is
        // RSA-encrypted, then URL-encoded.
        if (!TextUtils.isEmpty(UserAccessor.getUserId())) {
            commonParam.put("userid", UserAccessor.getUserId());
        }
        if (!TextUtils.isEmpty(UserAccessor.getUserName())) {
            commonParam.put("username", UserAccessor.getUserName());
        }
        if (!TextUtils.isEmpty(UserAccessor.getToken())) {
            commonParam.put("token", UrlEncodeUtil.encode(RSAUtil.getRSAEncrypt(UserAccessor.getToken())));
        }
        return commonParam;
    }

    public void setRequestList(ArrayList<Hashtable<String, Object>> requestList) {
        this.requestList = requestList;
    }

    /**
     * 获取连接超时时间
     */
    @Override
    public int getConnTimeOut() {
        return 10;
    }

    @Override
    public int getDataTimeOut() {
        return 20;
    }
}
