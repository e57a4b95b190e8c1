/*
 * Fetches RedPointInfo entries with command 801, passing the module id list and three time strings
 * unchanged. fetchRedPoints sends the single table and returns this. onResponse turns a non-empty
 * 801 payload into a list with RedPointInfo.parseList, stores it and marks success.
 */
package com.tallerel.sdk.net.request;

import android.text.TextUtils;

import com.tallerel.sdk.net.UrlConfig;
import com.tallerel.sdk.common.base.BaseRequest;
import com.tallerel.sdk.common.base.BaseRequestPackage;
import com.tallerel.sdk.common.entity.RedPointInfo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class RedPointRequest extends BaseRequest {

    /**
     * Null until a non-empty 801 reply arrives; whatever parseList returns is kept as it is.
     */
    private List<RedPointInfo> redPoints;

    public RedPointRequest fetchRedPoints(String modidlist, String stime, String ptime, String paytime) {

        ArrayList<Hashtable<String, Object>> paramsList = new ArrayList<>();
        Hashtable<String, Object> paramsHashtable;

        paramsHashtable = new Hashtable<>();
        paramsHashtable.put("cmd", 801);
        // All four values go into a Hashtable, which throws NullPointerException for null values,
        // so callers must pass non-null strings.
        paramsHashtable.put("modidlist", modidlist);
        paramsHashtable.put("stime", stime);
        paramsHashtable.put("ptime", ptime);
        paramsHashtable.put("paytime", paytime);
        paramsList.add(paramsHashtable);

        sendRequest(new BaseUrlProvider(), paramsList);
        return this;
    }

    @Override
    protected boolean onResponse(int cmd, String dataJsonStr, String errMsg) {
        if (cmd == 801) {
            if (!TextUtils.isEmpty(dataJsonStr)) {
                setRedPoints(RedPointInfo.parseList(dataJsonStr));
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

    public List<RedPointInfo> getRedPoints() {
        return redPoints;
    }

    public void setRedPoints(List<RedPointInfo> redPoints) {
        this.redPoints = redPoints;
    }
}
