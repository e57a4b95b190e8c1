/*
 * Sends one request described by a RequestPackage through OkHttp. Each attempt builds a fresh
 * client from the package's timeouts and a request from its URL, query params, method, body and
 * headers. A successful response's bytes go to the listener's onResponse(byte[]), and any failure,
 * a non-2xx status included, is rethrown to the caller. With isRetry set, a failed attempt is
 * repeated once after a two-second pause.
 */
package com.lorvetor.sdk.http;

import android.text.TextUtils;

import com.lorvetor.sdk.device.DebugLog;

import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHelper {

    public static void send(RequestPackage requestPackage, ResponseListener<Object> responsePackage) throws Exception {
        // Single attempt, with no retry.
        send(requestPackage, responsePackage, false);
    }
    /**
     * 请求服务器
     *
     * @param requestPackage 需要不同类型的请求去实现RequestPackage接口
     */
    public static void send(RequestPackage requestPackage, ResponseListener<Object> responsePackage, boolean isRetry) throws Exception {
        // tryNum counts failed attempts: with isRetry false the first failure is rethrown, with
        // isRetry true the second one is, so at most two calls are made.
        int tryNum = 0;
        while (true) {
            OkHttpClient httpClient = buildClient(requestPackage);  // 建立客户端
            try {
                Request request = buildRequest(requestPackage);  // 建立请求

                Response response = httpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    if (responsePackage != null) {
                        // Listener exceptions are caught and printed here, so a failing listener
                        // neither retries the request nor reaches the caller.
                        try {
                            responsePackage.onResponse(response.body().bytes());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    response.close();
                    // A non-success status becomes an exception, so it takes the same retry path
                    // as a network error.
                    throw new IllegalStateException("error statusCode("+response+")");
                }

            } catch (Exception e) {
                e.printStackTrace();
                tryNum++;
                if (!isRetry || tryNum >= 2) {
                    throw e;
                }
                try {
                    Thread.sleep(2000);  // 休息几秒
                } catch (InterruptedException e1) {
                }
                if (isRetry && tryNum < 2) {
                    continue;  // 继续重试
                }

            }
            // Reached after a success, ending the loop.
            break;
        }

    }


    private static OkHttpClient buildClient(RequestPackage requestPackage) {
        // The write timeout reuses the read timeout because the package has no separate getter;
        // all three are in seconds.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(requestPackage.getConnectTimeout(), TimeUnit.SECONDS)
                .readTimeout(requestPackage.getReadTimeout(), TimeUnit.SECONDS)
                .writeTimeout(requestPackage.getReadTimeout(), TimeUnit.SECONDS);

        return clientBuilder.build();
    }

    private static Request buildRequest(RequestPackage requestPackage) throws Exception {
        String url = requestPackage.getUrl();
        String params = requestPackage.getParams();
        // Params are joined with & when the URL already has a query and with ? otherwise: a?x=1
        // plus y=2 becomes a?x=1&y=2. An empty URL gets no params.
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("?")) {
                url += "&" + params;
            } else {
                url += "?" + params;
            }
        }
        DebugLog.logWithTag("request",url);
        Request.Builder request = new Request.Builder();
        // Method 1 means GET, and every other value posts getBody().
        if (requestPackage.getMethod() == 1) {  // 1 为 GET 请求
            request = request.url(url).get();
        } else {
            request = request.url(url);

                request = request.post(requestPackage.getBody());
        }
        // header replaces a value already set under the same name, while addHeader below appends,
        // so custom headers named Connection or User-Agent are sent alongside these rather than
        // replacing them.
        request = request.header("Connection", "Keep-Alive");  // 添加头信息
        request = request.header("User-Agent", getUserAgent());  // 添加头信息
        // 定制开发额外的请求头信息
        Hashtable<String, String> headers = requestPackage.getHeaders();
        if (headers != null && headers.size() > 0) {
            for (String key : headers.keySet()) {
                request.addHeader(key, headers.get(key));  // 添加头信息
            }
        }
        return request.build();
    }

    /**
     * 获取userAgent信息
     */
    public static String getUserAgent() {
        return "Android";
    }

}
