/*
 * Checks a name and ID card pair with command 121 and reports the outcome through success alone;
 * no result fields are stored. The name and ID card are sent as given, without RSAUtil.
 */
package com.tallerel.sdk.net.request;

import android.text.TextUtils;

import com.tallerel.sdk.net.UrlConfig;
import com.tallerel.sdk.common.base.BaseRequest;
import com.tallerel.sdk.common.base.BaseRequestPackage;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证
 *
 */
public class RealNameCheckRequest extends BaseRequest{
    
    public RealNameCheckRequest checkRealName(String name, String idcard) {
        ArrayList<Hashtable<String, Object>> paramsList = new ArrayList<>();
        Hashtable<String, Object> paramsHashtable;
        
        paramsHashtable = new Hashtable<>();
        paramsHashtable.put("cmd", 121);
        paramsHashtable.put("name", name);
        paramsHashtable.put("idcard", idcard);
        paramsList.add(paramsHashtable);
        
        
        sendRequest(new BaseUrlProvider(), paramsList);
        return this;
    }
    
    @Override
    protected boolean onResponse(int cmd, String dataJsonStr, String errMsg) {
        if (cmd == 121) {
            if (!TextUtils.isEmpty(dataJsonStr)) {
                try {
                    JSONObject jsonObject = new JSONObject(dataJsonStr);
                    
                    // getInt throws when state is missing or not numeric. So {"state":1} sets
                    // success to true, {"state":0} sets it to false, and {} falls into the catch
                    // with success unchanged.
                    int state = jsonObject.getInt("state");
                    setSuccess(state == 1);
                    // An empty errMsg leaves the message as it was.
                    if (!TextUtils.isEmpty(errMsg)) {
                        setMessage(errMsg);
                    }
                    
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns true even after a parse failure.
        return true;
    }

    class BaseUrlProvider extends BaseRequestPackage {
        
        @Override
        public String getBaseUrl() {
            return UrlConfig.getBaseUrl();
        }
        
    }
}
