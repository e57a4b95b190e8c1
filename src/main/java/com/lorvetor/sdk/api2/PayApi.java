/*
 * Creates a payment order on the server with command 1201 and returns the order details as an
 * AbsSDKPlugin.PayResponse. pay packs the caller's order, role and device flags into a single
 * request entry and sends it through HttpHelper. It then gives a fresh PayResponse to
 * PayResponseHandler, whose parseBody copies the order fields from the JSON reply. A null return
 * means sending or handling threw; otherwise the response's success flag and message tell the
 * outcome.
 */
package com.lorvetor.sdk.api2;

import android.text.TextUtils;

import com.lorvetor.sdk.base.BaseRequest;
import com.lorvetor.sdk.base.BaseResponseParser;
import com.lorvetor.sdk.bridge.AbsSDKPlugin;
import com.lorvetor.sdk.core.ApiConfig;
import com.lorvetor.sdk.http.HttpHelper;
import com.lorvetor.sdk.http.ResponseListener;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayApi {
    /**
     * Every String argument must be non-null. Hashtable.put throws NullPointerException on a null
     * value, and these puts run before the try block, so the exception leaves pay. The three int
     * flags are sent under the short keys lpt, ai and wi.
     */
    public AbsSDKPlugin.PayResponse pay(String userid, long appid, int money, String apporderid, String serverid, String role, String rolename, String ext, String infojson,
                                        int lastPayType, int isAliPayInstall, int isWeixinInstall) {
        AbsSDKPlugin.PayResponse response = null;

        ArrayList<Hashtable<String, Object>> requestList = new ArrayList<Hashtable<String, Object>>();
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("cmd", 1201);
        params.put("userid", userid);
        params.put("appid", appid);
        params.put("money", money);
        params.put("apporderid", apporderid);
        params.put("serverid", serverid);
        params.put("role", role);
        params.put("rolename", rolename);
        params.put("ext", ext);
        params.put("infojson", infojson); //对infojson对象经过json转换后的字符串
        params.put("lpt", lastPayType);
        params.put("ai", isAliPayInstall);
        params.put("wi", isWeixinInstall);
        requestList.add(params);
        PayRequest req = new PayRequest();
        ResponseListener resp = new PayResponseHandler();
        req.setRequestList(requestList);
        try {
            HttpHelper.send(req, resp);
            response = new AbsSDKPlugin.PayResponse();
            resp.onResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }

        return response;
    }

    class PayRequest extends BaseRequest {

        @Override
        public String getUrl() {
            if (TextUtils.isEmpty(url)) {
                url = ApiConfig.apiUrl;
            }
            return url;
        }
    }

    class PayResponseHandler extends BaseResponseParser<AbsSDKPlugin.PayResponse> {

        @Override
        protected void parseBody(AbsSDKPlugin.PayResponse outRespObj, String respJsonStr) {
            try {
                JSONArray jsonArray = new JSONArray(respJsonStr);
                final int size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    int cmd = jsonObj.getInt("cmd");
                    int code = jsonObj.getInt("code");
                    String msg = jsonObj.getString("message");
                    if (cmd == 1201) {
                        // Success is tested against the literal code 1 here, so a change to
                        // BaseResponse.CODE_SUCCESS does not affect this check.
                        if (code != 1) {
                            outRespObj.setSuccess(false);
                            outRespObj.setMsg(msg);
                            return;
                        }
                        // orderid, channelorderid and paydata are required: getString throws when
                        // they are absent, which lands in the catch that marks failure. ext and
                        // flag fall back to empty strings through optString.
                        JSONObject data = jsonObj.getJSONObject("data");
                        String orderid = data.getString("orderid");
                        String channelorderid = data.getString("channelorderid");
                        String paydata = data.getString("paydata");
                        String ext = data.optString("ext");
                        String flagMsg = data.optString("flag");
                        outRespObj.setOrderId(orderid);
                        outRespObj.setChannelOrderId(channelorderid);
                        outRespObj.setPayData(paydata);
                        outRespObj.setExt(ext);
                        outRespObj.setFlagMsg(flagMsg);
                        // The fields are stored before this check, so a rejected response still
                        // carries the channel order id and pay data that came back.
                        if (TextUtils.isEmpty(orderid)) {
                            outRespObj.setSuccess(false);
                            outRespObj.setMsg("orderid为空");
                            return;
                        }
                    }
                }
                // This line is reached whenever the loop ends without an early return. A reply
                // with no 1201 entry, or an empty array, therefore also counts as success.
                outRespObj.setSuccess(true);
            } catch (Exception e) {
                e.printStackTrace();
                // Any JSON error, including a missing required key, marks the payment failed but
                // keeps the fields set before the error.
                outRespObj.setSuccess(false);
            }
        }
    }
}
