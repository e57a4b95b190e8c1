/*
 * Checks what XwApplication's start-up leaves behind: the plugin read from the assets with its sdk
 * id, and the plugin layer marked as initialized. It also checks that the TalleRel SDK holds the
 * asserted app id and the app key of the params file.
 */
package com.lorvetor.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorvetor.sdk.TestServer;
import com.lorvetor.sdk.core.SdkGlobals;
import com.lorvetor.sdk.plugin.TalleRelSdkPlugin;
import com.tallerel.sdk.api.TalleRelSDK;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = XwApplication.class)
public class XwApplicationTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs before Robolectric creates the application, so start-up already sees sdk.api.host.
        TestServer.get();
    }

    @Test
    public void startUpCreatesThePluginOfTheAssetsAndInitialisesBothSdks() {
        assertTrue(SdkGlobals.getSdkPlugin() instanceof TalleRelSdkPlugin);
        assertEquals("10001", SdkGlobals.getSdkPlugin().getSdkId());
        assertTrue(SdkGlobals.isSdkInitialized());
        assertEquals(1001, TalleRelSDK.getSdkConfig().getAppId());
        assertEquals(TestServer.APP_KEY, TalleRelSDK.getSdkConfig().getAppKey());
    }
}
