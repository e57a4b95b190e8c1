/*
 * Fetches the fcm settings for a username with command 1501 and wraps the reply in an
 * OnlineControlResponse. fetchOnlineControl sends one parameter table and returns this. onResponse
 * copies five JSON fields into a new response object, stores it in onlineControl and marks
 * success. OnlineControlResponse is a Serializable holder for those five values.
 */
package com.tallerel.sdk.net.request;

import android.text.TextUtils;

import com.tallerel.sdk.net.UrlConfig;
import com.tallerel.sdk.common.base.BaseRequest;
import com.tallerel.sdk.common.base.BaseRequestPackage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 防沉迷请求
 *
 */
public class OnlineControlRequest extends BaseRequest{
    
    /**
     * Null until a non-empty 1501 reply parses.
     */
    private OnlineControlResponse onlineControl;
   
    public OnlineControlRequest fetchOnlineControl(String username) {
        ArrayList<Hashtable<String, Object>> paramsList = new ArrayList<>();
        Hashtable<String, Object> paramsHashtable = new Hashtable<>();
        
        paramsHashtable.put("cmd", 1501);
        paramsHashtable.put("username", username);
        
        paramsList.add(paramsHashtable);
        
        sendRequest(new BaseUrlProvider(), paramsList);
        
        return this;
    }
    
    @Override
    protected boolean onResponse(int cmd, String dataJsonStr, String errMsg) {
        if (cmd == 1501) {
            if (!TextUtils.isEmpty(dataJsonStr)) {
                try {
                    JSONObject jsonObject = new JSONObject(dataJsonStr);
                    OnlineControlResponse response = new OnlineControlResponse();
                    // Missing keys fall back to 0 for the ints and to an empty string for the
                    // tips, so a reply of {"fcmstate":1} yields state 1, interval 0, type 0 and
                    // two empty tips.
                    response.setFcmState(jsonObject.optInt("fcmstate"));
                    response.setFcmInterval(jsonObject.optInt("fcminterval"));
                    response.setFcmType(jsonObject.optInt("fcmtype"));
                    response.setFcmTip(jsonObject.optString("fcmtip"));
                    response.setFcmTip2(jsonObject.optString("fcmtip2"));
                    
                    setOnlineControl(response);
                    
                    setSuccess(true);
                } catch (JSONException e) {
                    // Unlike the other outcomes, a payload that is not JSON clears success and
                    // returns false instead of true; an empty payload or another cmd still returns
                    // true without touching success.
                    e.printStackTrace();
                    setSuccess(false);
                    return false;
                }
            }
        } 
        return true;
    }
    
    class BaseUrlProvider extends BaseRequestPackage {
        
        @Override
        public String getBaseUrl() {
            return UrlConfig.getBaseUrl();
        }
        
    }

    public OnlineControlResponse getOnlineControl() {
        return onlineControl;
    }

    public void setOnlineControl(OnlineControlResponse onlineControl) {
        this.onlineControl = onlineControl;
    }

    /**
     * The explicit serialVersionUID keeps serialized forms readable across class changes that
     * would otherwise alter the computed default.
     */
    public static class OnlineControlResponse implements Serializable {
        private static final long serialVersionUID = 4574608493207655632L;
        
        private int fcmState;
        private int fcmInterval;
        private int fcmType;
        private String fcmTip;
        private String fcmTip2;
        
        public int getFcmState() {
            return fcmState;
        }
        public void setFcmState(int fcmState) {
            this.fcmState = fcmState;
        }
        public int getFcmInterval() {
            return fcmInterval;
        }
        public void setFcmInterval(int fcmInterval) {
            this.fcmInterval = fcmInterval;
        }
        public int getFcmType() {
            return fcmType;
        }
        public void setFcmType(int fcmType) {
            this.fcmType = fcmType;
        }
        public String getFcmTip() {
            return fcmTip;
        }
        public void setFcmTip(String fcmTip) {
            this.fcmTip = fcmTip;
        }
        public String getFcmTip2() {
            return fcmTip2;
        }
        public void setFcmTip2(String fcmTip2) {
            this.fcmTip2 = fcmTip2;
        }
    }
}
