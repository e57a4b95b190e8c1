/*
 * Builds the query string for an SDK API call. getParams starts from device, app and user fields,
 * folds each queued command table into a JSON array sent as the URL-encoded "params" value, signs
 * appKey, appId, channelId and the raw JSON with MD5, and joins everything as key=value pairs. The
 * other RequestPackage methods return fixed defaults, and the URL falls back to ApiConfig.apiUrl.
 */
package com.lorvetor.sdk.base;

import android.content.Context;
import android.text.TextUtils;

import com.lorvetor.sdk.core.ApiConfig;
import com.lorvetor.sdk.core.SdkGlobals;
import com.lorvetor.sdk.device.DeviceUtils;
import com.lorvetor.sdk.device.ReYunManager;
import com.lorvetor.sdk.device.UrlEncoder;
import com.lorvetor.sdk.http.RequestPackage;
import com.tallerel.framework.utils.MD5Util;
import com.tallerel.framework.utils.RSAUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Set;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseRequest implements RequestPackage {

    private ArrayList<Hashtable<String, Object>> requestList;
    protected String url;

    @Override
    public String getParams() {
        LinkedHashMap<String, Object> params = buildCommonParams();
        String jsonStr = "";
        if (requestList != null && requestList.size() >= 0) {
            int size = requestList.size();
            try {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < size; i++) {
                    Hashtable<String, Object> cmdParams = requestList.get(i);
                    JSONObject jsonObj = new JSONObject();
                    Set<String> keys = cmdParams.keySet();
                    for (String key : keys) {
                        // A command key that is also a common field is removed from the top level,
                        // so it travels only inside the JSON array; for example a "userid" in a
                        // command table drops the common "userid".
                        params.remove(key);
                        jsonObj.put(key, cmdParams.get(key));
                    }
                    jsonArray.put(jsonObj);
                }
                // jsonStr is set only after the whole array builds; if any put throws, it stays
                // empty, and both the "params" value and the signature use the empty string.
                jsonStr = jsonArray.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            params.put("params", UrlEncoder.encode(jsonStr));
        }
        String appKey = SdkGlobals.getAppKey();
        long appId = SdkGlobals.getAppId();
        String channelId = SdkGlobals.getChannelId();
        // The signature uses jsonStr before URL encoding; when requestList is null it ends with an
        // empty string and no "params" key is sent.
        String signStr = MD5Util.getMd5(appKey + appId + channelId + jsonStr);

        params.put("sign", signStr);

        return encodeParams(params);
    }

    @Override
    public RequestBody getBody() {
        return null;
    }

    //通用网络请求参数设置
    private LinkedHashMap<String, Object> buildCommonParams() {
        Context context = SdkGlobals.getAppContext();
        // LinkedHashMap keeps insertion order, so the query string lists fields in the order they
        // are put here.
        LinkedHashMap<String, Object> commonParam = new LinkedHashMap<String, Object>();
        commonParam.put("imei", UrlEncoder.encode(DeviceUtils.getDeviceKey(context)));
        commonParam.put("model", UrlEncoder.encode(DeviceUtils.getModel()));
        commonParam.put("nettype", DeviceUtils.getNetworkTypeCode(context));
        commonParam.put("appid", SdkGlobals.getAppId());
        commonParam.put("platform", 1);
        commonParam.put("sdktype", 2);
        commonParam.put("sdkversioncode", SdkGlobals.getSdkCode());
        commonParam.put("sdkversionname", SdkGlobals.getSdkVersionName());
        commonParam.put("appversioncode", DeviceUtils.getVersionCode(context));
        commonParam.put("appversionname", UrlEncoder.encode(DeviceUtils.getVersionName(context)));
        commonParam.put("channelid", UrlEncoder.encode(SdkGlobals.getChannelId()));
        commonParam.put("sdkid", SdkGlobals.getSdkPlugin().getSdkId());
        commonParam.put("reyunmid", ReYunManager.getDeviceId());
        commonParam.put("imei2", UrlEncoder.encode(DeviceUtils.getImei(context)));
        commonParam.put("imei3", UrlEncoder.encode(DeviceUtils.getImeiCompat(context)));
        commonParam.put("androidid", UrlEncoder.encode(DeviceUtils.getAndroidId(context)));

        // User fields are added only when non-empty, so a request without them carries no userid,
        // username or token.
        if (!TextUtils.isEmpty(SdkGlobals.getUserId())) {
            commonParam.put("userid", SdkGlobals.getUserId());
        }
        if (!TextUtils.isEmpty(SdkGlobals.getUserName())) {
            commonParam.put("username", UrlEncoder.encode(SdkGlobals.getUserName()));
        }
        if (!TextUtils.isEmpty(SdkGlobals.getToken())) {
            // The token is RSA-encrypted first and only the encrypted result is URL-encoded.
            commonParam.put("token", UrlEncoder.encode(RSAUtil.getRSAEncrypt(SdkGlobals.getToken())));
        }
        return commonParam;
    }

    private String encodeParams(LinkedHashMap<String, Object> params) {
        if (params != null && params.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String key : params.keySet()) {
                // Values are joined as given with no further encoding, since text fields were
                // encoded on insertion. Example: {a=1, b=x} yields "a=1&b=x" once the trailing
                // ampersand is removed.
                builder.append(key).append("=").append(String.valueOf(params.get(key))).append("&");
            }
            int len = builder.length();
            builder.deleteCharAt(len-1);
            return builder.toString();
        }
        return "";
    }

    public void setRequestList(ArrayList<Hashtable<String, Object>> requestList) {
        this.requestList = requestList;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Hashtable<String, String> getHeaders() {
        return null;
    }

    @Override
    public String getUrl() {
        // A null or empty url is replaced by ApiConfig.apiUrl and stored, so later calls return
        // the cached value.
        if (TextUtils.isEmpty(url)) {
            url = ApiConfig.apiUrl;
        }
        return url;
    }

    @Override
    public int getConnectTimeout() {
        return 60;
    }

    @Override
    public int getReadTimeout() {
        return 60;
    }
}
