/*
 * Fetches share settings, a link plus three qq-named fields, from the server with command 122 for
 * a given screen type and operation type. fetchShareInfo sends a one-entry request through
 * HttpHelper. It then hands a fresh ShareInfo to ShareResponseHandler, whose parseBody copies the
 * four strings out of the data object. ShareRequest falls back to ApiConfig.apiUrl when no URL is
 * set. A null return means sending or handling threw.
 */
package com.lorvetor.sdk.api2;

import android.text.TextUtils;

import com.lorvetor.sdk.base.BaseRequest;
import com.lorvetor.sdk.base.BaseResponse;
import com.lorvetor.sdk.base.BaseResponseParser;
import com.lorvetor.sdk.core.ApiConfig;
import com.lorvetor.sdk.http.HttpHelper;
import com.lorvetor.sdk.http.ResponseListener;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareApi {

    public ShareInfo fetchShareInfo(int screenType, int optType){
        ShareInfo response = null;

        ArrayList<Hashtable<String, Object>> requestList = new ArrayList<Hashtable<String, Object>>();
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("cmd", 122);
        // screentype and opttype are passed through as integers without any range check.
        params.put("screentype",screenType);
        params.put("opttype",optType);
        requestList.add(params);
        ShareRequest req = new ShareRequest();
        ResponseListener resp = new ShareResponseHandler();
        req.setRequestList(requestList);
        try {
            HttpHelper.send(req, resp);
            response = new ShareInfo();
            resp.onResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    class ShareRequest extends BaseRequest {
        @Override
        public String getUrl() {
            if (TextUtils.isEmpty(url)) {
                url = ApiConfig.apiUrl;
            }
            return url;
        }
    }

    /**
     * All four fields come from optString, so after a successful parse each is a string, empty
     * when its key was missing.
     */
    public static class ShareInfo extends BaseResponse{
        public String link;
        public String qqIntro;
        public String qq;
        public String qqKey;
    }

    class ShareResponseHandler extends BaseResponseParser<ShareInfo> {


        @Override
        protected void parseBody(ShareInfo outRespObj,String respJsonStr) {

            try {
                JSONArray jsonArray = new JSONArray(respJsonStr);
                final int size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    int cmd = jsonObj.getInt("cmd");
                    int code = jsonObj.getInt("code");
                    String msg = jsonObj.getString("message");
                    // Only the first 122 entry is read. Entries before it must still carry cmd,
                    // code and message.
                    if (cmd == 122) {
                        if (code != BaseResponse.CODE_SUCCESS) {
                            outRespObj.setSuccess(false);
                            outRespObj.setMsg(msg);
                            return;
                        }
                        // data must be present and be an object. Otherwise optJSONObject returns
                        // null, the next line throws NullPointerException, and the catch below
                        // only prints it.
                        JSONObject data = jsonObj.optJSONObject("data");
                        outRespObj.link = data.optString("link");
                        outRespObj.qqIntro = data.optString("qqintro");
                        outRespObj.qq = data.optString("qq");
                        outRespObj.qqKey = data.optString("qqkey");
                        outRespObj.setSuccess(true);
                        return;
                    }
                }

            } catch (Exception e) {
                // Errors are only printed, so success keeps its prior value. A reply with no 122
                // entry ends the same way.
                e.printStackTrace();
            }
        }
    }


}
