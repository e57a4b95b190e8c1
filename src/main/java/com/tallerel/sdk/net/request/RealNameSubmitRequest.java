/*
 * Submits a name and ID card with command 120, batched with commands 802 and 208 and sent through
 * SessionRequest.SessionTask. Replies go to SessionRequest, because no onResponse is declared
 * here.
 */
package com.tallerel.sdk.net.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 实名认证
 *
 */
public class RealNameSubmitRequest extends SessionRequest {

    public RealNameSubmitRequest submitRealName(String name, String idcard) {
        ArrayList<Hashtable<String, Object>> paramsList = new ArrayList<>();
        Hashtable<String, Object> paramsHashtable;

        paramsHashtable = new Hashtable<>();
        paramsHashtable.put("cmd", 120);
        // If either value is empty, the 120 table carries only cmd and neither value is sent.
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
        
        sendRequest(new SessionRequest.SessionTask(), paramsList);
        return this;
    }
}
