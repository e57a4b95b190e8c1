/*
 * Registers an account with username, password, name and ID card under command 104, batched with
 * commands 802 and 208. It uses BaseUrlProvider rather than SessionRequest and handles all three
 * replies itself. The 104 reply becomes userInfo and sets success. The 802 reply is passed to
 * SdkConfigHolder.parseConfigJson. The 208 reply is parsed into PayTypeInfo entries that are
 * handed to PayTypes.setPayTypes.
 */
package com.tallerel.sdk.net.request;

import android.text.TextUtils;

import com.tallerel.framework.utils.RSAUtil;
import com.tallerel.sdk.net.UrlConfig;
import com.tallerel.sdk.common.base.BaseRequest;
import com.tallerel.sdk.common.base.BaseRequestPackage;
import com.tallerel.sdk.common.core.SdkConfigHolder;
import com.tallerel.sdk.common.pay.entity.PayTypeInfo;
import com.tallerel.sdk.common.pay.manager.PayTypes;
import com.tallerel.sdk.common.user.UserInfo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 注册请求<br>
 * 服务器返回的新用户信息会被解析并保存下来
 *
 */
public class RegisterRequest extends BaseRequest{
    
    private UserInfo userInfo;

    public RegisterRequest register(String userName, String pwd, String name, String idcard) {
        ArrayList<Hashtable<String, Object>> paramsList = new ArrayList<>();
        Hashtable<String, Object> paramsHashtable;
        
        paramsHashtable = new Hashtable<>();
        paramsHashtable.put("cmd", 104);
        paramsHashtable.put("username", userName);
        paramsHashtable.put("password", RSAUtil.getRSAEncrypt(pwd));
        // Unlike the login requests, name and idcard are always put, and Hashtable rejects null
        // values, so both must be non-null.
        paramsHashtable.put("name", name);
        paramsHashtable.put("idcard", idcard);
        paramsList.add(paramsHashtable);

        paramsHashtable = new Hashtable<>();
        paramsHashtable.put("cmd", 802);
        paramsList.add(paramsHashtable);

        paramsHashtable = new Hashtable<>();
        paramsHashtable.put("cmd", 208);
        paramsList.add(paramsHashtable);

        sendRequest(new BaseUrlProvider(), paramsList);
        return this;
        
    }
    
    @Override
    protected boolean onResponse(int cmd, String dataJsonStr, String errMsg) {
        // Only the 104 branch sets success; the 802 and 208 branches change shared configuration
        // without affecting it.
        if (cmd == 104) {
            if (!TextUtils.isEmpty(dataJsonStr)) {
                setUserInfo(UserInfo.fromGson(dataJsonStr));
                setSuccess(true);
            }
        } else if (cmd == 802) {
            if (!TextUtils.isEmpty(dataJsonStr)) {
                // Skipped for an empty payload, so SdkConfigHolder is not called.
                SdkConfigHolder.parseConfigJson(dataJsonStr);
            }
        } else if (cmd == 208) {
            if (!TextUtils.isEmpty(dataJsonStr)) {
                List<PayTypeInfo> payTypeInfos = PayTypeInfo.parseList(dataJsonStr);
                PayTypes.setPayTypes(payTypeInfos);
            }
        } 
        // Returns true for every cmd, including unmatched ones.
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
