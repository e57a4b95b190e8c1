/*
 * Reports an error log entry (cmd 901) in a form-urlencoded body posted to the bare base URL. Its
 * response handler is the only one among these request classes to return false for its own cmd.
 */
package com.tallerel.sdk.net.request;

import com.tallerel.sdk.common.base.BaseRequest;
import com.tallerel.sdk.common.base.BaseRequestPackage;
import com.tallerel.sdk.net.UrlConfig;

import java.util.ArrayList;
import java.util.Hashtable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ErrorLogRequest extends BaseRequest {
	class ErrorLogTask extends BaseRequestPackage {
		/**
		 * Sends the same parameter string that a GET would carry, but as the request body.
		 */
		MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");

		@Override
		public int getRequestType() {
			return 2;
		}

		@Override
		public RequestBody getPostRequestBody() {
			return RequestBody.create(mediaType, getGetRequestParams());
		}

		@Override
		public String getBaseUrl() {
			return UrlConfig.getBaseUrl();
		}

		@Override
		public String getRequestUrl() {
			// The request URL is the base URL itself, with no path added.
			return getBaseUrl();
		}
	}


    private ArrayList<Integer> pendingCmds=new ArrayList<Integer>();
    /**
     * Declared to throw Exception, so every caller must catch or rethrow it. Each call also
     * appends 901 to pendingCmds.
     */
    public ErrorLogRequest reportError(int itemid,String dataId,String errorLog)throws Exception{
        ArrayList<Hashtable<String, Object>> dataParams = new ArrayList<Hashtable<String, Object>>();
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("cmd", 901);
        params.put("id",itemid);
        params.put("dataid",dataId);
        params.put("errorlog",errorLog);

        dataParams.add(params);
        pendingCmds.add(901);

        sendRequest(new ErrorLogTask(),dataParams);

        return this;
    }

    @Override
	protected boolean onResponse(int cmd, String dataJsonStr, String msg) {

        // Returns false when the reply is for cmd 901 and true for any other cmd. Success is set
        // for 901 whatever the reply data holds.
        boolean ignoreOtherError=true;
        switch (cmd){
            case 901:
                setSuccess(true);
                ignoreOtherError=false;
                break;
        }

		return ignoreOtherError;
	}
}
