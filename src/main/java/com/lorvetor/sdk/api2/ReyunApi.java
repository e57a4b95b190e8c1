/*
 * Retrieves the reyunappid and reyunadappkey values from the server with command 1301.
 * fetchReyunConfig sends a one-entry request through the three-argument HttpHelper.send overload
 * with true. It then hands a fresh ReyunConfig to ReyunResponseHandler, whose parseBody reads the
 * two keys from the JSON reply. Null comes back only if sending or handling threw; otherwise the
 * success flag on the returned object tells the outcome.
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

public class ReyunApi {

    public ReyunConfig fetchReyunConfig() {
        ReyunConfig result = null;

        ArrayList<Hashtable<String, Object>> requestList = new ArrayList<Hashtable<String, Object>>();
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("cmd", 1301);
        requestList.add(params);

        ReyunRequest req = new ReyunRequest();
        ResponseListener resp = new ReyunResponseHandler();
        req.setRequestList(requestList);

        try {
            HttpHelper.send(req, resp, true);
            result = new ReyunConfig();
            resp.onResponse(result);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }


        return result;

    }

    class ReyunRequest extends BaseRequest {

        @Override
        public String getUrl() {
            if (TextUtils.isEmpty(url)) {
                url = ApiConfig.apiUrl;
            }
            return url;
        }
    }

    class ReyunResponseHandler extends BaseResponseParser<ReyunConfig> {

        @Override
        protected void parseBody(ReyunConfig outRespObj, String respJsonStr) {
            try {
                JSONArray jsonArray = new JSONArray(respJsonStr);
                final int size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    int cmd = jsonObj.getInt("cmd");
                    int code = jsonObj.getInt("code");
                    String msg = jsonObj.getString("message");
                    // Only the first 1301 entry is used, because break ends the loop right after
                    // it. Entries before it must still carry cmd, code and message, or parsing
                    // ends in the catch.
                    if (cmd == 1301) {
                        if (code != BaseResponse.CODE_SUCCESS) {
                            outRespObj.setSuccess(false);
                            outRespObj.setMsg(msg);
                            return;
                        }
                        JSONObject data = jsonObj.getJSONObject("data");
                        // Both keys are optional, and a missing key becomes an empty string
                        // through optString. The text null in any letter case, which is also what
                        // optString yields for a JSON null, is mapped to an empty string too, so
                        // callers can test with isEmpty.
                        String reyunappid = data.optString("reyunappid");
                        String reyunadappkey = data.optString("reyunadappkey");
                        if ("null".equalsIgnoreCase(reyunappid)) {
                            reyunappid = "";
                        }
                        if ("null".equalsIgnoreCase(reyunadappkey)) {
                            reyunadappkey = "";
                        }
                        outRespObj.setReyunAppId(reyunappid);
                        outRespObj.setReyunAdAppKey(reyunadappkey);
                        break;
                    }
                }
                // Success also holds when no 1301 entry exists or the array is empty. In that case
                // both fields stay null.
                outRespObj.setSuccess(true);
            } catch (Exception e) {
                e.printStackTrace();
                // A malformed reply marks failure, but any fields already set are kept.
                outRespObj.setSuccess(false);
            }
        }

    }

    /**
     * The response type that also serves as the configuration holder. After parsing, each value is
     * a string from the reply, an empty string, or null when no 1301 entry was found.
     */
    public static class ReyunConfig extends BaseResponse {

        private String reyunAppId;

        private String reyunAdAppKey;

        public String getReyunAppId() {
            return reyunAppId;
        }

        public void setReyunAppId(String reyunAppId) {
            this.reyunAppId = reyunAppId;
        }

        public String getReyunAdAppKey() {
            return reyunAdAppKey;
        }

        public void setReyunAdAppKey(String reyunAdAppKey) {
            this.reyunAdAppKey = reyunAdAppKey;
        }
    }
}
