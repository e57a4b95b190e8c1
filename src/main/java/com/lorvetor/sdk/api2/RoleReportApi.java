/*
 * Reports a player's role and server details to the server with command 10902 and returns whether
 * the server accepted them. reportRole replaces each null argument with an empty string and sends
 * a one-entry request through HttpHelper. It then passes a fresh RoleResponse to
 * RoleResponseHandler for parsing. RoleRequest overrides nothing, so its URL comes entirely from
 * BaseRequest. Exceptions from sending are swallowed and turn into a null return.
 */
package com.lorvetor.sdk.api2;

import com.lorvetor.sdk.base.BaseRequest;
import com.lorvetor.sdk.base.BaseResponse;
import com.lorvetor.sdk.base.BaseResponseParser;
import com.lorvetor.sdk.http.HttpHelper;
import com.lorvetor.sdk.http.ResponseListener;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoleReportApi {

    public RoleResponse reportRole(String userid, String username, String roleid, String rolename, String rolelevel, String serverid, String servername) {
        RoleResponse response = null;
        ArrayList<Hashtable<String, Object>> requestList = new ArrayList<Hashtable<String, Object>>();
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("cmd", 10902);
        // Nulls are replaced because Hashtable.put throws on a null value, and these puts run
        // before the try block.
        params.put("userid", userid == null ? "" : userid);
        params.put("username", username == null ? "" : username);
        // The role id is sent under the key role, not roleid.
        params.put("role", roleid == null ? "" : roleid);
        params.put("rolename", rolename == null ? "" : rolename);
        params.put("rolelevel", rolelevel == null ? "" : rolelevel);
        params.put("serverid", serverid == null ? "" : serverid);
        params.put("servername", servername == null ? "" : servername);
        requestList.add(params);
        RoleRequest req = new RoleRequest();
        ResponseListener resp = new RoleResponseHandler();
        req.setRequestList(requestList);
        try {
            HttpHelper.send(req, resp);
            response = new RoleResponse();
            resp.onResponse(response);
        } catch (Exception e) {
            response = null;
        }

        return response;
    }

    class RoleRequest extends BaseRequest {
    }

    class RoleResponseHandler extends BaseResponseParser<RoleResponse> {
        @Override
        protected void parseBody(RoleResponse outRespObj, String respJsonStr) {

            // Errors are dropped silently. If no 10902 entry exists, success is never set here, so
            // the flag keeps whatever value it had.
            try {
                JSONArray jsonArray = new JSONArray(respJsonStr);
                final int size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    int cmd = jsonObj.getInt("cmd");
                    int code = jsonObj.getInt("code");
                    String msg = jsonObj.getString("message");
                    // The first 10902 entry decides the result either way. Entries before it must
                    // still carry cmd, code and message.
                    if (cmd == 10902) {
                        if (code != BaseResponse.CODE_SUCCESS) {
                            outRespObj.setSuccess(false);
                            outRespObj.setMsg(msg);
                            return;
                        }
                        outRespObj.setSuccess(true);
                        return;
                    }
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Adds no fields: the result is carried only by the success flag and message inherited from
     * BaseResponse.
     */
    public static class RoleResponse extends BaseResponse {

    }
}
