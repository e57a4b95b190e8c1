/*
 * Recomputes the sign on a BaseRequestPackage URL: the params query holds the command list as
 * JSON, and sign must be the lowercase hex MD5 of the app key, app id, channel id and params
 * joined in that order.
 */
package com.tallerel.framework.http;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.lorvetor.sdk.TestServer;
import com.tallerel.sdk.api.SdkConfig;
import com.tallerel.sdk.common.base.BaseRequestPackage;
import com.tallerel.sdk.common.core.SdkRuntime;
import com.tallerel.sdk.net.UrlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Hashtable;

@RunWith(RobolectricTestRunner.class)
public class RequestSignTest {

    @Test
    public void requestsAreSignedWithLowerCaseMd5OfKeyIdChannelAndParams() throws Exception {
        TestServer.get();
        SdkConfig config = new SdkConfig();
        config.setAppId(1001);
        config.setAppKey(TestServer.APP_KEY);
        config.setChannelId("ch1");
        SdkRuntime.init(RuntimeEnvironment.getApplication(), config);

        // The anonymous subclass gives only the base URL; building and signing the URL is the
        // package's own code.
        BaseRequestPackage pkg = new BaseRequestPackage() {
            @Override
            public String getBaseUrl() {
                return UrlConfig.getBaseUrl();
            }
        };
        Hashtable<String, Object> cmd = new Hashtable<>();
        cmd.put("cmd", 802);
        ArrayList<Hashtable<String, Object>> list = new ArrayList<>();
        list.add(cmd);
        pkg.setRequestList(list);
        Uri url = Uri.parse(pkg.getRequestUrl());
        String params = url.getQueryParameter("params");
        // %032x pads the hex of the digest to 32 digits, keeping the leading zeros that
        // BigInteger.toString(16) would drop; the string hashed is APP_KEY, then "1001", "ch1" and
        // "[{\"cmd\":802}]", as UTF-8 bytes.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest((TestServer.APP_KEY + 1001 + "ch1" + params).getBytes("UTF-8"))));
        // The JSON has no spaces, and the sign is computed over this exact text.
        assertEquals("[{\"cmd\":802}]", params);
        assertEquals(md5, url.getQueryParameter("sign"));
    }
}
