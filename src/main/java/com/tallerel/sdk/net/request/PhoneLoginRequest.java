/*
 * Logs in by phone and SMS code with command 101, batched with the parameter-free commands 802 and
 * 208 and sent through SessionRequest's SessionTask. The SMS code passes through
 * RSAUtil.getRSAEncrypt. Replies are left to SessionRequest, because no onResponse is declared
 * here.
 */
package com.tallerel.sdk.net.request;

import android.text.TextUtils;

import com.tallerel.framework.utils.RSAUtil;

import java.util.ArrayList;
import java.util.Hashtable;

public class PhoneLoginRequest extends SessionRequest {

    public PhoneLoginRequest loginByPhone(String phone, String smscode, String name, String idcard) {
        ArrayList<Hashtable<String, Object>> paramsList = new ArrayList<>();
        Hashtable<String, Object> paramsHashtable;

        paramsHashtable = new Hashtable<>();
        paramsHashtable.put("cmd", 101);
        paramsHashtable.put("phone", phone);
        paramsHashtable.put("smscode", RSAUtil.getRSAEncrypt(smscode));
        // Name and ID card are sent only when both are non-empty.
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
