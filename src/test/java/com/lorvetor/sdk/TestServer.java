package com.lorvetor.sdk;

import com.lorvetor.stub.StandInServer;
import com.tallerel.sdk.net.UrlConfig;

/**
 * One stand-in server per test sandbox: sdk.api.host points both SDK layers at it before the SDK starts
 * (call it from @BeforeClass, before the test's Application is created).
 */
public final class TestServer {
    /** The appkey of assets/xw_tsdk_params.cfg. */
    public static final String APP_KEY = "xw_app_key";
    private static StandInServer server;

    public static synchronized StandInServer get() throws Exception {
        if (server == null) {
            server = new StandInServer(APP_KEY);
            server.start(0);
            System.setProperty("sdk.api.host", server.getHost());
            UrlConfig.useOnline = false;
            UrlConfig.useTest = false;
        }
        return server;
    }
}
