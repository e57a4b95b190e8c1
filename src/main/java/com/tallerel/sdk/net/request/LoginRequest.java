/*
 * Logs in with username and password by sending three commands in one batch: 102 with the
 * credentials, then 802 and 208 with no extra parameters. The batch goes through SessionRequest's
 * SessionTask, and no onResponse is declared here, so the replies are handled by SessionRequest.
 */
package com.tallerel.sdk.net.request;

import android.text.TextUtils;

import com.tallerel.framework.utils.RSAUtil;

import java.util.ArrayList;
import java.util.Hashtable;

public class LoginRequest extends SessionRequest {

    public LoginRequest login(String userName, String pwd, String name, String idcard) {
        ArrayList<Hashtable<String, Object>> paramsList = new ArrayList<>();
        Hashtable<String, Object> paramsHashtable;

        paramsHashtable = new Hashtable<>();
        paramsHashtable.put("cmd", 102);
        paramsHashtable.put("username", userName);
        paramsHashtable.put("password", RSAUtil.getRSAEncrypt(pwd));
        // The name and ID card are added only as a pair; if either is empty, neither is sent.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idcard)) {
            paramsHashtable.put("name", name);
            paramsHashtable.put("idcard", idcard);
        }
        
        paramsList.add(paramsHashtable);

        paramsHashtable = new Hashtable<>();
        paramsHashtable.put("cmd", 802);
        paramsList.add(paramsHashtable);

        paramsHashtable = new Hashtable<>();
        paramsHashtable.put("cmd", 208);
        paramsList.add(paramsHashtable);
        
        sendRequest(new SessionTask(), paramsList);
        return this;
    }
}
