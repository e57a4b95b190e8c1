/*
 * Fetches pending push messages from the server in a single command-1001 call and sorts them into
 * one slot per message type. fetchMessages builds a one-entry request list and sends it through
 * HttpHelper. It then creates a MessageListResponse and hands it to MessageResponseHandler, whose
 * parseBody override reads the JSON array reply into that object. MessageRequest supplies the URL,
 * falling back to ApiConfig.apiUrl. An exception from sending or from onResponse yields null
 * instead of a response.
 */
package com.lorvetor.sdk.api2;

import android.text.TextUtils;

import com.lorvetor.sdk.base.BaseRequest;
import com.lorvetor.sdk.base.BaseResponse;
import com.lorvetor.sdk.base.BaseResponseParser;
import com.lorvetor.sdk.core.ApiConfig;
import com.lorvetor.sdk.http.HttpHelper;
import com.lorvetor.sdk.http.ResponseListener;
import com.lorvetor.sdk.share.PushMessage;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageApi {


    /**
     * Returns null only when send or onResponse throws. Otherwise the caller gets an object and
     * must check its success flag, because a server error code is recorded on it and not thrown.
     */
    public MessageListResponse fetchMessages() {
        MessageListResponse result = null;

        ArrayList<Hashtable<String, Object>> requestList = new ArrayList<Hashtable<String, Object>>();
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // This command number must equal the one parseBody matches (1001). The reply entries are
        // picked by that field, so changing one without the other leaves the response unfilled.
        params.put("cmd", 1001);
        // infojson travels as a JSON text string, not as a nested object.
        params.put("infojson", "{\"msgtype\":\"\"}");
        requestList.add(params);

        MessageRequest req = new MessageRequest();
        ResponseListener resp = new MessageResponseHandler();
        req.setRequestList(requestList);

        try {
            // If send throws, the two lines below are skipped, so no half-built response is ever
            // returned.
            HttpHelper.send(req, resp);
            result = new MessageListResponse();
            resp.onResponse(result);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }


        return result;

    }

    /**
     * getUrl fills the inherited url field from ApiConfig.apiUrl only when it is null or empty, so
     * a URL already set on the request is kept.
     */
    class MessageRequest extends BaseRequest {

        @Override
        public String getUrl() {
            if (TextUtils.isEmpty(url)) {
                url = ApiConfig.apiUrl;
            }
            return url;
        }
    }

    /**
     * Holds one slot per message type. If the reply lists several messages of the same type, the
     * later one overwrites the earlier. A type absent from the reply leaves its slot null.
     */
    public static class MessageListResponse extends BaseResponse {

        public PushMessage textMessage;

        public PushMessage appPushMessage;

        public PushMessage updateMessage;
    }

    class MessageResponseHandler extends BaseResponseParser<MessageListResponse> {

        /**
         * Walks every entry of the top-level array but acts only on the one whose cmd is 1001.
         * Entries before it must still carry cmd, code and message, or getInt/getString throws and
         * parsing ends in the catch.
         */
        @Override
        protected void parseBody(MessageListResponse outRespObj, String respJsonStr) {
            try {
                JSONArray jsonArray = new JSONArray(respJsonStr);
                final int size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    int cmd = jsonObj.getInt("cmd");
                    int code = jsonObj.getInt("code");
                    String msg = jsonObj.getString("message");
                    if (cmd == 1001) {
                        // A non-success code marks the whole response failed with the server's
                        // message and returns at once, so no message slot is filled.
                        if (code != BaseResponse.CODE_SUCCESS) {
                            outRespObj.setSuccess(false);
                            outRespObj.setMsg(msg);
                            return;
                        }
                        JSONArray data = jsonObj.getJSONArray("data");
                        int dataLen = data.length();
                        // Each data element is routed by its msgtype string. Unknown types are
                        // skipped without touching success, so an empty or all-unknown data array
                        // leaves the flag as it was.
                        for (int j = 0; j < dataLen; j++) {
                            JSONObject obj = data.getJSONObject(j);
                            String msgtype = obj.getString("msgtype");
                            if ("1".equals(msgtype)) {
                                PushMessage textMessage = new PushMessage();
                                textMessage.msgType = msgtype;
                                textMessage.msgId = obj.getString("msgid");
                                textMessage.time = obj.getLong("time");
                                textMessage.showType = obj.getInt("showtype");
                                textMessage.title = obj.getString("title");
                                textMessage.content = obj.getString("content");
                                // isforce is optional here and defaults to 0, whereas the type "3"
                                // branch reads it with getInt and therefore requires it.
                                textMessage.isForce = obj.optInt("isforce", 0);
                                //设置对象
                                outRespObj.textMessage = textMessage;
                                outRespObj.setSuccess(true);
                            } else if ("2".equals(msgtype)) {
                                PushMessage appPushMessage = new PushMessage();
                                appPushMessage.msgType = msgtype;
                                appPushMessage.msgId = obj.getString("msgid");
                                appPushMessage.time = obj.getLong("time");
                                appPushMessage.showType = obj.getInt("showtype");
                                appPushMessage.title = obj.getString("title");
                                appPushMessage.content = obj.getString("content");
                                // This type also needs the name, file, version, package, download,
                                // icon and acttype keys. A missing one throws into the outer
                                // catch, so slots filled by earlier elements stay set and later
                                // elements are never read.
                                appPushMessage.name = obj.getString("name");
                                appPushMessage.fileSize = obj.getLong("filesize");
                                appPushMessage.fileHash = obj.getString("filehash");
                                appPushMessage.versionCode = obj.getString("versioncode");
                                appPushMessage.versionName = obj.getString("versionname");
                                appPushMessage.packageName = obj.getString("packagename");
                                appPushMessage.downloadUrl = obj.getString("downloadurl");
                                appPushMessage.icon = obj.getString("icon");
                                appPushMessage.actType = obj.getInt("acttype");
                                appPushMessage.isForce = obj.optInt("isforce", 0);
                                //设置对象
                                outRespObj.appPushMessage = appPushMessage;
                                outRespObj.setSuccess(true);
                            } else if ("3".equals(msgtype)) {
                                PushMessage updateMessage = new PushMessage();
                                updateMessage.msgType = msgtype;
                                updateMessage.msgId = obj.getString("msgid");
                                updateMessage.time = obj.getLong("time");
                                updateMessage.showType = obj.getInt("showtype");
                                updateMessage.title = obj.getString("title");
                                updateMessage.content = obj.getString("content");
                                updateMessage.isForce = obj.getInt("isforce");
                                updateMessage.fileSize = obj.getLong("filesize");
                                updateMessage.fileHash = obj.getString("filehash");
                                updateMessage.versionCode = obj.getString("versioncode");
                                updateMessage.versionName = obj.getString("versionname");
                                updateMessage.packageName = obj.getString("packagename");
                                updateMessage.downloadUrl = obj.getString("downloadurl");
                                updateMessage.icon = obj.getString("icon");
                                updateMessage.actType = obj.getInt("acttype");

                                //设置对象
                                outRespObj.updateMessage = updateMessage;
                                outRespObj.setSuccess(true);
                            }
                        }


                    }
                }
            } catch (Exception e) {
                // Parse errors are only printed. Whatever was set before the error stays on
                // outRespObj, and fetchMessages still returns that object.
                e.printStackTrace();
            }
        }

    }
}
