/*
 * Fetches a SysMsgStateInfo with command 502 for a given time value and keeps it in sysMsgState.
 * fetchSysMsgState sends the one table and returns this. onResponse parses a non-empty 502 reply
 * with SysMsgStateInfo.parse and marks success.
 */
package com.tallerel.sdk.net.request;

import android.text.TextUtils;

import com.tallerel.sdk.net.UrlConfig;
import com.tallerel.sdk.common.base.BaseRequest;
import com.tallerel.sdk.common.base.BaseRequestPackage;
import com.tallerel.sdk.common.entity.SysMsgStateInfo;

import java.util.ArrayList;
import java.util.Hashtable;

public class SysMsgStateRequest extends BaseRequest{
    
    private SysMsgStateInfo sysMsgState;

    public SysMsgStateRequest fetchSysMsgState(long sTime) {
        ArrayList<Hashtable<String, Object>> paramsList = new ArrayList<>();
        Hashtable<String, Object> paramsHashtable = new Hashtable<>();
        
        paramsHashtable.put("cmd", 502);
        // sTime is put as a boxed long, not a string, unlike the time values RedPointRequest
        // sends.
        paramsHashtable.put("stime", sTime);
        
        paramsList.add(paramsHashtable);
        
        sendRequest(new BaseUrlProvider(), paramsList);
        return this;
    }
    
    @Override
    protected boolean onResponse(int cmd, String dataJsonStr, String errMsg) {
        if (cmd == 502) {
            if (!TextUtils.isEmpty(dataJsonStr)) {
                // An empty payload or another cmd leaves sysMsgState and success unchanged, and
                // the method still returns true.
                setSysMsgState(SysMsgStateInfo.parse(dataJsonStr));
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

    public SysMsgStateInfo getSysMsgState() {
        return sysMsgState;
    }

    public void setSysMsgState(SysMsgStateInfo sysMsgState) {
        this.sysMsgState = sysMsgState;
    }

}
