/*
 * Changes a password by sending command 107 with the username and the old and new passwords, and
 * keeps the user record the server sends back. changePassword queues one parameter table through
 * sendRequest and returns this for chaining. onResponse fills userInfo and sets success only when
 * the 107 reply carries a non-empty payload.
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
 * 修改密码请求<br>
 * 服务器返回的新用户信息需要进行保存<br>
 *
 */
public class ChangePasswordByOldPwdRequest extends BaseRequest{
    
    /**
     * Null until a non-empty 107 reply is parsed.
     */
    private UserInfo  userInfo;
    
    public ChangePasswordByOldPwdRequest changePassword (String username, String password, String newpassword) {
        ArrayList<Hashtable<String, Object>> paramsList = new ArrayList<>();
        Hashtable<String, Object> paramsHashtable;
        
        paramsHashtable = new Hashtable<>();
        paramsHashtable.put("cmd", 107);
        paramsHashtable.put("username", username);
        // Both passwords pass through RSAUtil.getRSAEncrypt; the username does not.
        paramsHashtable.put("password", RSAUtil.getRSAEncrypt(password));
        paramsHashtable.put("newpassword", RSAUtil.getRSAEncrypt(newpassword));
        
        paramsList.add(paramsHashtable);
        
        sendRequest(new BaseUrlProvider(), paramsList);
        return this;
    }
    
    @Override
    protected boolean onResponse(int cmd, String dataJsonStr, String errMsg) {
        // Any other cmd, or an empty 107 payload, leaves success untouched, and the method still
        // returns true.
        if (cmd == 107) {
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
