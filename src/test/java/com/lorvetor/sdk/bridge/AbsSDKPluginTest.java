/*
 * Tests AbsSDKPlugin against the shared StandInServer from TestServer.get(): a token check through
 * DebugPlugin, an order through PayApi, share and Reyun settings read from server.config, and the
 * sdcard key store. The server is fetched once per class, so its accounts, orders and config
 * entries stay in place across tests and classes. The first test therefore removes the config keys
 * it adds, in a finally block.
 */
package com.lorvetor.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorvetor.sdk.TestServer;
import com.lorvetor.sdk.api.XwApplication;
import com.lorvetor.sdk.api2.PayApi;
import com.lorvetor.sdk.api2.ReyunApi;
import com.lorvetor.sdk.api2.ShareApi;
import com.lorvetor.stub.StandInServer;

import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The server calls a channel plug-in makes through the toolbox. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XwApplication.class)
public class AbsSDKPluginTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    @Test
    public void tokenVerifyPayDataShareInfoAndReyunConfigComeFromTheServer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The same key later finds the account through server.account(uniqueKey), both for its
        // appToken and for the userId that PayApi.pay needs.
        String uniqueKey = AbsSDKPlugin.createUniqueKey("uid77");
        Hashtable<String, Object> ext = new Hashtable<String, Object>();
        ext.put("channeltoken", "t77");
        // The channel token goes to the plug-in in the ext table under "channeltoken", beside the
        // activity and the unique key.
        AbsSDKPlugin.TokenVerifyResponse verified = new DebugPlugin(activity).tokenVerify(activity, uniqueKey, ext);
        assertEquals("10001_uid77", verified.uSdkUniqueKey);
        assertEquals(server.account(uniqueKey).appToken, verified.uSdkToken);
        assertTrue(verified.uSdkNewUser);

        // PayApi.pay takes the server's user id, not the unique key, and the game's own order id
        // comes back on the server's last order as appOrderId.
        AbsSDKPlugin.PayResponse order = new PayApi().pay(server.account(uniqueKey).userId, 1001, 600, "game-order-9",
                "s1", "r1", "Hero", "", "{}", 0, 0, 0);
        assertTrue(order.isSuccess());
        // The order id the game gets is the server's own id, which is separate from the game order
        // id checked on the next line.
        assertEquals(server.lastOrder().orderId, order.getOrderId());
        assertEquals("game-order-9", server.lastOrder().appOrderId);

        // put returns the config, so the two calls chain; both keys are removed in the finally
        // block so later tests on the same server don't see them.
        server.config.put("link", "http://127.0.0.1/vip").put("reyunappid", "ry1");
        try {
            assertEquals("http://127.0.0.1/vip", new ShareApi().fetchShareInfo(1, 1).link);
            assertEquals("ry1", new ReyunApi().fetchReyunConfig().getReyunAppId());
        } finally {
            server.config.remove("link");
            server.config.remove("reyunappid");
        }
    }

    @Test
    public void aKeyRemovedFromTheSdcardStoreIsGone() {
        AbsSDKPlugin.putStringToSdcard("plugin_key", "v1");
        // Removing returns true only if the key was present: after the first removal a read gives
        // null, and a second removal of the same key returns false.
        assertTrue(AbsSDKPlugin.removeFromSdcard("plugin_key"));
        assertNull(AbsSDKPlugin.getStringFromSdcard("plugin_key"));
        assertFalse(AbsSDKPlugin.removeFromSdcard("plugin_key"));
    }
}
