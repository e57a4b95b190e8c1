/*
 * Exercises XWUser the way the host calls it, with ChannelProxyApplication as the app. Each test
 * rebuilds the plug-in through hostBuildsPlugin, which initialises WelbeDexUSDK, clears its
 * received list and creates a new game activity. The results the host gets are read back from that
 * list by prefix. login drives the real login screen: it waits for the server config, builds
 * LoginActivity from the recorded intent, switches to the account page, fills in a new account and
 * waits for the auth result. The server set-up, game activity and login helper are reused by the
 * pay and application tests.
 */
package net.welbedex.usdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.bytedance.applog.GameReportHelper;
import com.lorvetor.sdk.TestServer;
import com.lorvetor.sdk.api.XwSDK;
import com.lorvetor.sdk.core.SdkGlobals;
import com.lorvetor.sdk.device.ReYunManager;
import com.lorvetor.stub.StandInServer;
import com.reyun.sdk.ReYunGame;
import com.tallerel.sdk.common.app.ResourceHelper.IdRes;
import com.tallerel.sdk.common.core.SdkConfigHolder;
import com.tallerel.sdk.ui.activity.LoginActivity;
import com.tallerel.sdk.ui.fragment.AccountLoginFragment;
import com.tallerel.sdk.ui.fragment.PhoneLoginFragment;

import net.welbedex.usdk.UserExtraData;
import net.welbedex.usdk.WelbeDexUSDK;
import net.welbedex.usdk.data.remote.ActionCenter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The host's user plug-in: the host builds XWUser(game activity) after its own set-up and calls it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChannelProxyApplication.class)
public class XWUserTest {
    static StandInServer server;
    /**
     * Set by the latest hostBuildsPlugin call; XWPay and QqUtil in the other tests take the game
     * activity from here.
     */
    static Activity game;
    /**
     * Numbers the accounts login creates, so each one gets a new name within a run.
     */
    private static int accounts;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
        server.config.put("phoneregstate", 1); // the login screen opens on its login page, not a quick account
        server.config.put("reyunappid", "usdk_reyun");
    }

    @AfterClass
    public static void resetServer() {
        // Removes the keys this class added, so other test classes see the server without them.
        server.config.remove("phoneregstate");
        server.config.remove("reyunappid");
    }

    @Test
    public void initReportsSuccessAndForwardsTheGameLifecycleToXwSdk() {
        hostBuildsPlugin();
        List<String> received = WelbeDexUSDK.getInstance().received;
        // The list was cleared right after init, so both entries reached the host after init
        // returned.
        assertEquals("[onResult:1:, onInitResult]", received.toString());
        assertTrue(ActionCenter.requests.get(ActionCenter.requests.size() - 1).startsWith("toInit:"));
        // Clearing the current activity first shows that onResume sets it back to the game
        // activity.
        SdkGlobals.setCurrentActivity(null);
        WelbeDexUSDK.getInstance().getActivityCallback().onResume();
        assertSame(game, SdkGlobals.getCurrentActivity());
    }

    @Test
    public void loginThroughXwScreensReportsUserIdAndTokenAndAFailedOneAnEmptyToken() throws Exception {
        StandInServer.Account account = login(hostBuildsPlugin());
        assertTrue(XwSDK.isLogin());
        assertTrue(received("onAuthResult:" + account.userId + ":" + account.appToken));

        XWUser user = hostBuildsPlugin();
        user.login();
        LoginActivity screen = openLoginScreen();
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // the player backs out
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        // Backing out gives an auth result with empty user id and token, which is exactly this
        // prefix.
        assertTrue(received("onAuthResult::"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void logoutTellsTheServerAndTheHost() throws Exception {
        XWUser user = hostBuildsPlugin();
        StandInServer.Account account = login(user);
        user.logout();
        shadowOf(Looper.getMainLooper()).idle();
        // The logout request must carry the app token of the account that logged in.
        assertTrue(ActionCenter.requests.get(ActionCenter.requests.size() - 1).contains("\"token\":\"" + account.appToken + "\""));
        assertTrue(received("onResult:8:") && received("onLogout"));
        assertFalse(XwSDK.isLogin());
        // The host's stored token is left empty after logout.
        assertEquals("", WelbeDexUSDK.getInstance().getUToken().getToken());
    }

    @Test
    public void submitExtraDataEntersTheGameOnType3AndChangesTheRoleOtherwise() throws Exception {
        XWUser user = hostBuildsPlugin();
        StandInServer.Account account = login(user);
        // The ReYun report is checked below, so the test waits until ReYunManager says it has
        // initialised.
        TestServer.waitFor(() -> ReYunManager.reyunInitialized);
        user.submitExtraData(role(3, "10"));
        shadowOf(Looper.getMainLooper()).idle();
        // Type 3 reports a login to ReYunGame with user id, level, server and role name, and sends
        // no level update.
        assertTrue(ReYunGame.calls.contains("login:" + account.userId + ":10:s1:Hero"));
        assertFalse(GameReportHelper.events.contains("updateLevel:10"));

        // Type 4 reports the level change instead.
        user.submitExtraData(role(4, "11"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GameReportHelper.events.contains("updateLevel:11"));
    }

    @Test
    public void exitAsksToLeaveTheGame() throws Exception {
        XWUser user = hostBuildsPlugin();
        user.exit();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您确定要退出游戏吗？", shadowOf(dialog).getTitle().toString());
    }

    /** As the host does: its own set-up, then the plug-in built with the game activity. */
    static XWUser hostBuildsPlugin() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        WelbeDexUSDK.getInstance().init(app, TestServer.APP_KEY, 1);
        WelbeDexUSDK.getInstance().received.clear();
        // A plain Activity set up through Robolectric serves as the game's screen.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        return new XWUser(game);
    }

    /** Registers an account on the server, logs in on the XW login screen, waits for the host's auth result. */
    static StandInServer.Account login(XWUser user) throws Exception {
        // The counter gives names such as usdkplayer1 and usdkplayer2, so accounts do not collide
        // within a run.
        StandInServer.Account account = server.addAccount("usdkplayer" + (++accounts), "pw123456");
        user.login();
        LoginActivity screen = openLoginScreen();
        // The screen opens on the phone login page; tapping its account-login link switches to the
        // account page.
        page(screen, PhoneLoginFragment.class).findViewById(IdRes.xwTvAccountLogin).performClick();
        View page = page(screen, AccountLoginFragment.class);
        ((EditText) page.findViewById(IdRes.xwEtUsername)).setText(account.userName);
        ((EditText) page.findViewById(IdRes.xwEtPwd)).setText("pw123456");
        page.findViewById(IdRes.xwBtnEnterGame).performClick();
        TestServer.waitFor(() -> received("onAuthResult:" + account.userId));
        return account;
    }

    private static LoginActivity openLoginScreen() throws Exception {
        // The phone registration state decides which page the login screen opens on, so the screen
        // is built only after the SDK has read 1 from the server config.
        TestServer.waitFor(() -> SdkConfigHolder.getInstance().getIdConfig() != null
                && SdkConfigHolder.getInstance().getIdConfig().getPhoneRegState() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records started activities, so the login screen is built here from the
        // recorded intent.
        return Robolectric.buildActivity(LoginActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    private static View page(LoginActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Returns the view of the first fragment of the given type, and fails naming the type
            // when the screen has none.
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type);
    }

    /** Whether the host received a result starting with prefix. */
    static boolean received(String prefix) {
        // Matching by prefix lets callers check a result without knowing all of it, such as
        // onAuthResult with a user id but no token.
        for (String r : WelbeDexUSDK.getInstance().received) {
            if (r.startsWith(prefix)) return true;
        }
        return false;
    }

    /**
     * One fixed role on server s1; only the data type and level vary between calls.
     */
    private static UserExtraData role(int type, String level) {
        UserExtraData data = new UserExtraData();
        data.setDataType(type);
        data.setRoleID("r1");
        data.setRoleName("Hero");
        data.setRoleLevel(level);
        data.setServerID("s1");
        data.setServerName("S1");
        return data;
    }
}
