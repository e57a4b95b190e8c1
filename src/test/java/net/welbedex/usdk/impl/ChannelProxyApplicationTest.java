/*
 * Runs with ChannelProxyApplication as the app. Checks that starting the app installs
 * TalleRelSdkPlugin and initialises the SDK. Also checks that an account exit from the SDK screens
 * reaches the host as result 8 and onLogout, with the last request carrying the logged-in
 * account's app token.
 */
package net.welbedex.usdk.impl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvetor.sdk.core.SdkGlobals;
import com.lorvetor.sdk.plugin.TalleRelSdkPlugin;
import com.lorvetor.stub.StandInServer;
import com.tallerel.sdk.common.app.QqUtil;

import net.welbedex.usdk.data.remote.ActionCenter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The game's Application when it ships the plug-in: starts XW, passes the SDK-side logout to the host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChannelProxyApplication.class)
public class ChannelProxyApplicationTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Reuses XWUserTest's server set-up, so the config keys its login helper waits for are in
        // place.
        XWUserTest.startServer();
    }

    @Test
    public void startsXwAndReportsALogoutFromTheSdkScreensToTheHost() throws Exception {
        assertTrue(SdkGlobals.getSdkPlugin() instanceof TalleRelSdkPlugin);
        assertTrue(SdkGlobals.isSdkInitialized());

        StandInServer.Account account = XWUserTest.login(XWUserTest.hostBuildsPlugin());
        QqUtil.exitAccount(XWUserTest.game); // the personal centre's "switch account"
        // Idles so the logout callbacks posted to the main looper reach the host before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(XWUserTest.received("onResult:8:") && XWUserTest.received("onLogout"));
        assertTrue(ActionCenter.requests.get(ActionCenter.requests.size() - 1).contains("\"token\":\"" + account.appToken + "\""));
    }
}
