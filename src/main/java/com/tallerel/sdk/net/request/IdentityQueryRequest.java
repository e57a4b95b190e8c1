/*
 * Queries verification status with command 112 and exposes the state, name and ID card number from
 * the reply. queryIdentity sends one parameter table with the username and the token, the token
 * passed through RSAUtil.getRSAEncrypt, and returns this. onResponse reads the JSON fields into
 * the three fields.
 */
package com.tallerel.sdk.net.request;

import android.text.TextUtils;

import com.tallerel.framework.utils.RSAUtil;
import com.tallerel.sdk.net.UrlConfig;
import com.tallerel.sdk.common.base.BaseRequest;
import com.tallerel.sdk.common.base.BaseRequestPackage;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证状态查询
 *
 */
public class IdentityQueryRequest extends BaseRequest{
    
    /**
     * Holds 0 when the reply lacks a state key, because optInt falls back to 0.
     */
    private int state;
    private String name;
    private String idcard;

    public IdentityQueryRequest queryIdentity(String username, String token) {
        ArrayList<Hashtable<String, Object>> paramsList = new ArrayList<>();
        Hashtable<String, Object> paramsHashtable = new Hashtable<>();

        paramsHashtable.put("cmd", 112);
        paramsHashtable.put("username", username);
        paramsHashtable.put("token", RSAUtil.getRSAEncrypt(token));
        
        paramsList.add(paramsHashtable);
        
        sendRequest(new BaseUrlProvider(), paramsList);
        return this;
    }

    @Override
    protected boolean onResponse(int cmd, String dataJsonStr, String errMsg) {
        if (cmd == 112) {
            if (!TextUtils.isEmpty(dataJsonStr)) {
                try {
                    JSONObject jsonObject = new JSONObject(dataJsonStr);
                    
                    // optInt and optString do not throw on missing keys, so {"state":1} gives
                    // state 1 with name and idcard set to empty strings; only a payload that is
                    // not a JSON object reaches the catch.
                    setState(jsonObject.optInt("state"));
                    setName(jsonObject.optString("name"));
                    setIdcard(jsonObject.optString("idcard"));
                    
                    setSuccess(true);
                } catch (JSONException e) {
                    e.printStackTrace();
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
}
