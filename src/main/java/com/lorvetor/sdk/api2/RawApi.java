/*
 * Sends a caller-built parameter table as one request entry and returns the reply body unparsed.
 * Both send overloads store the target URL in the url field of the RawApi instance, and
 * RawRequest.getUrl reads that field. The one-argument form clears it so ApiConfig.apiUrl is used;
 * the two-argument form sets it. The field is shared by all calls on the same instance.
 */
package com.lorvetor.sdk.api2;

import android.text.TextUtils;

import com.lorvetor.sdk.base.BaseRequest;
import com.lorvetor.sdk.base.BaseResponse;
import com.lorvetor.sdk.base.BaseResponseParser;
import com.lorvetor.sdk.core.ApiConfig;
import com.lorvetor.sdk.http.HttpHelper;
import com.lorvetor.sdk.http.ResponseListener;

import java.util.ArrayList;
import java.util.Hashtable;

public class RawApi {

    /**
     * Target URL for the current call. When it is null or empty, getUrl replaces it with
     * ApiConfig.apiUrl and writes that value back here.
     */
    private String url;  //默认

    public RawResponse send(Hashtable<String, Object> params) {
        RawResponse result = null;
        if (params == null) {
            return result;
        }

        // Cleared on every call so that a URL left behind by the two-argument overload does not
        // carry over.
        this.url = null;
        ArrayList<Hashtable<String, Object>> requestList = new ArrayList<Hashtable<String, Object>>();
        requestList.add(params);
        RawRequest req = new RawRequest();
        ResponseListener resp = new RawResponseHandler();
        req.setRequestList(requestList);
        try {
            HttpHelper.send(req, resp);
            result = new RawResponse();
            resp.onResponse(result);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    public RawResponse send(String url, Hashtable<String, Object> params) {
        RawResponse result = null;
        // A null url or params returns null without sending. An empty url string passes this check
        // and falls back to ApiConfig.apiUrl in getUrl.
        if (url == null || params == null) {
            return result;
        }

        this.url = url;
        ArrayList<Hashtable<String, Object>> requestList = new ArrayList<Hashtable<String, Object>>();
        requestList.add(params);
        RawRequest req = new RawRequest();
        ResponseListener resp = new RawResponseHandler();
        req.setRequestList(requestList);
        try {
            HttpHelper.send(req, resp);
            result = new RawResponse();
            resp.onResponse(result);
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    class RawRequest extends BaseRequest {

        /**
         * Copies the outer url into the request's inherited url field, resolving null or empty to
         * ApiConfig.apiUrl first. The request's own field is overwritten on every call, so the
         * outer field always decides.
         */
        @Override
        public String getUrl() {
            if (TextUtils.isEmpty(RawApi.this.url)) {
                RawApi.this.url = ApiConfig.apiUrl;
                url = RawApi.this.url;
            } else {
                this.url = RawApi.this.url;
            }
            return url;
        }
    }

    class RawResponseHandler extends BaseResponseParser<RawResponse> {


        @Override
        protected void parseBody(RawResponse outRespObj, String respJsonStr) {
            // Stores the raw reply text and reports success without inspecting it; the caller
            // reads and judges it through getBody.
            outRespObj.body = respJsonStr;
            outRespObj.setSuccess(true);
        }
    }

    public static class RawResponse extends BaseResponse {
        private String body;

        public String getBody() {
            return body;
        }
    }
}
