package com.lorvetor.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvetor.stub.StandInServer;
import com.tallerel.sdk.net.UrlConfig;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * One stand-in server per test sandbox: sdk.api.host points both SDK layers at it before the SDK starts
 * (call it from @BeforeClass, before the test's Application is created).
 */
public final class TestServer {
    /** The appkey of assets/xw_tsdk_params.cfg. */
    public static final String APP_KEY = "xw_app_key";
    private static StandInServer server;

    /**
     * synchronized and lazy, so every test class in one sandbox shares the same server.
     */
    public static synchronized StandInServer get() throws Exception {
        if (server == null) {
            server = new StandInServer(APP_KEY);
            // Port 0 picks a free port. The host property is read only after the server has
            // started.
            server.start(0);
            System.setProperty("sdk.api.host", server.getHost());
            // Set here, before the Application is created, as the class note requires.
            UrlConfig.useOnline = false;
            UrlConfig.useTest = false;
        }
        return server;
    }

    /** Runs the main looper and the clock until the condition holds (bounded), for the SDK's worker threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 300 rounds of 100 ms sleep plus 100 ms of looper time. The final assert turns a
        // timeout into a test failure.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.call());
    }
}
