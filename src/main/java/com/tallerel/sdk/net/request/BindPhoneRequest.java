/*
 * Sends one command 109 request that binds a phone number to an account, and keeps the user record
 * the server returns. bindPhone builds a single parameter table and hands it to sendRequest with a
 * provider that points at UrlConfig's base URL. It returns this so calls can be chained.
 * onResponse later stores the parsed UserInfo and marks success.
 */
package com.tallerel.sdk.net.request;

import android.text.TextUtils;

import com.tallerel.framework.utils.RSAUtil;
import com.tallerel.sdk.net.UrlConfig;
import com.tallerel.sdk.common.base.BaseRequest;
import com.tallerel.sdk.common.base.BaseRequestPackage;
import com.tallerel.sdk.common.user.UserInfo;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 绑定手机
 *
 */
public class BindPhoneRequest extends BaseRequest{
    
    /**
     * Set only from a non-empty 109 reply; stays null otherwise.
     */
    private UserInfo userInfo;

    public BindPhoneRequest bindPhone(String username, String token, String phone, String smscode) {
        ArrayList<Hashtable<String, Object>> paramsList = new ArrayList<>();
        Hashtable<String, Object> paramsHashtable;
        
        paramsHashtable = new Hashtable<>();
        paramsHashtable.put("cmd", 109);
        paramsHashtable.put("username", username);
        // The token and the SMS code go through RSAUtil.getRSAEncrypt, while username and phone
        // are sent as given.
        paramsHashtable.put("token", RSAUtil.getRSAEncrypt(token));
        paramsHashtable.put("phone", phone);
        paramsHashtable.put("smscode", RSAUtil.getRSAEncrypt(smscode));
        
        paramsList.add(paramsHashtable);
        
        sendRequest(new BaseUrlProvider(), paramsList);
        return this;
    }
    
    @Override
    protected boolean onResponse(int cmd, String dataJsonStr, String errMsg) {
        if (cmd == 109) {
            if (!TextUtils.isEmpty(dataJsonStr)) {
                setUserInfo(UserInfo.fromGson(dataJsonStr));
                setSuccess(true);    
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

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
