/*
 * Fetches the server-side configuration (cmd 802) with short connection and data timeouts. The
 * reply is handed to SdkConfigHolder, whose parse result becomes this request's success flag.
 */
package com.tallerel.sdk.net.request;

import android.text.TextUtils;

import com.tallerel.sdk.common.base.BaseRequest;
import com.tallerel.sdk.common.base.BaseRequestPackage;
import com.tallerel.sdk.common.core.SdkConfigHolder;
import com.tallerel.sdk.net.UrlConfig;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 请求服务端配置
 */
public class ServerConfigRequest extends BaseRequest {
    class ServerConfigTask extends BaseRequestPackage {
        @Override
        public String getBaseUrl() {
            return UrlConfig.getBaseUrl();
        }

        @Override
        public int getConnTimeOut() {
            // Both timeouts are set to 2, in the unit that BaseRequestPackage expects.
            return 2;
        }

        @Override
        public int getDataTimeOut() {
            return 2;
        }
    }

    public ServerConfigRequest() {
    }

    public ServerConfigRequest requestConfig() {
        ArrayList<Hashtable<String, Object>> dataParams = new ArrayList<Hashtable<String, Object>>();
        Hashtable<String, Object> params = new Hashtable<String, Object>();

        // The request carries only the cmd key.
        params.put("cmd", 802);

        dataParams.add(params);
        sendRequest(new ServerConfigTask(), dataParams);

        return this;
    }

    @Override
    protected boolean onResponse(int cmd, String dataJsonStr, String msg) {

        if (cmd == 802 && !TextUtils.isEmpty(dataJsonStr)) {
            // The parse result becomes the success value, so a config that fails to parse marks
            // the request unsuccessful. Empty data leaves success unset.
            setSuccess(SdkConfigHolder.parseConfigJson(dataJsonStr));
        }

        return true;
    }
}
