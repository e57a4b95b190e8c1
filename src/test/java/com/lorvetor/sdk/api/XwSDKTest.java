/*
 * Exercises XwSDK against the shared test server and signed-in test users. It covers role reports
 * and the ReYun login record, lifecycle and game-event forwarding to the plugin, both buttons of
 * the exit dialog, and the login and listener checks on pay and role reporting. signIn puts a
 * server account into SdkGlobals as the current user. Each test counts server.roleReports from a
 * baseline, because the server and its list live across tests.
 */
package com.lorvetor.sdk.api;

import static com.lorvetor.sdk.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;

import com.lorvetor.sdk.GameActivity;
import com.lorvetor.sdk.TestServer;
import com.lorvetor.sdk.bridge.AbsSDKPlugin;
import com.lorvetor.sdk.bridge.UserInfo;
import com.lorvetor.sdk.core.SdkGlobals;
import com.lorvetor.sdk.device.ReYunManager;
import com.lorvetor.stub.StandInServer;
import com.reyun.sdk.ReYunGame;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The game's calls to XwSDK besides login and pay. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XwApplication.class)
public class XwSDKTest {
    /**
     * Shared by all tests in the class and set once in startServer.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    @Test
    public void enterGameAndRoleChangeReachTheServer() throws Exception {
        StandInServer.Account account = signIn("role_user");
        // The baseline is taken before the calls, since reports from earlier tests stay in the
        // list.
        int reports = server.roleReports.size();
        ReYunManager.reyunInitialized = true;  // ReYun on: the server gave an appid
        XwSDK.onEnterGame(role("5"));
        XwSDK.onRoleInfoChange(role("6"));
        // Reports are sent from worker threads, so the test polls until both have arrived.
        waitFor(() -> server.roleReports.size() >= reports + 2);
        List<String> levels = new ArrayList<>();
        // Arrival order is not assumed, so the levels are collected and checked by membership.
        for (JSONObject report : server.roleReports.subList(reports, reports + 2)) {
            assertEquals(account.userId, report.getString("userid"));
            assertEquals("Hero", report.getString("rolename"));
            levels.add(report.getString("rolelevel"));
        }
        assertTrue(levels.contains("5") && levels.contains("6"));
        // Only the enter-game call, at level 5, is expected in ReYunGame.calls as a login entry
        // carrying the user id, server id and role name.
        assertTrue(ReYunGame.calls.contains("login:" + account.userId + ":5:s1:Hero"));
        // Reset so the flag does not carry into other tests.
        ReYunManager.reyunInitialized = false;
    }

    @Test
    public void lifecycleAndGameEventsReachThePlugin() {
        final List<String> calls = new ArrayList<>();
        // Replaces the current plugin with one that records each forwarded call; login and pay are
        // left empty.
        SdkGlobals.setSdkPlugin(new AbsSDKPlugin(RuntimeEnvironment.getApplication()) {
            @Override public void onApplicationCreate(Application application) { }
            @Override public void login(Activity activity) { }
            @Override public void pay(Activity activity, PayInfo payInfo) { }
            @Override public void onCreate(Activity activity) { calls.add("create"); }
            @Override public void onStart(Activity activity) { calls.add("start"); }
            @Override public void onResume(Activity activity) { calls.add("resume"); }
            @Override public void onPause(Activity activity) { calls.add("pause"); }
            @Override public void onStop(Activity activity) { calls.add("stop"); }
            @Override public void onDestroy(Activity activity) { calls.add("destroy"); }
            @Override public void onGameEvent(int event, Bundle bundle) { calls.add("event" + event); }
        });
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        // Creating GameActivity also makes it the SDK's current activity.
        assertSame(controller.get(), SdkGlobals.getCurrentActivity());
        controller.pause().stop().destroy();
        XwSDK.onGameEvent(7, new Bundle());
        // Idling the main looper runs anything the SDK posted there before the order is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[create, start, resume, pause, stop, destroy, event7]", calls.toString());
    }

    @Test
    public void exitSdkCancelTellsTheGameNothingAndConfirmReportsTheRoleAndEndsTheProcess() throws Exception {
        signIn("exit_user");
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        final boolean[] exited = new boolean[1];
        int reports = server.roleReports.size();
        // The dialog appears on the main looper. The negative button must leave the game callback
        // unrun, the process alive and no new report. The 500 ms sleep gives worker threads time
        // to send a report if they were going to.
        XwSDK.exitSdk(game, role("9"), () -> exited[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        assertFalse(exited[0]);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(reports, server.roleReports.size());

        XwSDK.exitSdk(game, role("9"), () -> exited[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming kills the process and sends a role report at level 9, yet the callback passed
        // to exitSdk still does not run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exited[0]);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        waitFor(() -> server.roleReports.size() > reports);
        assertEquals("9", server.roleReports.get(reports).getString("rolelevel"));
    }

    @Test
    public void payAndRoleReportWaitForLoginAndListenersMustBeGiven() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // While signed out, pay shows a toast and returns even with a null listener. onEnterGame
        // shows its own toast, starts no activity and sends no report.
        SdkGlobals.setCurrentUser(null);
        int reports = server.roleReports.size();
        XwSDK.pay(game, new PayInfo(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付需要先登录哦.", ShadowToast.getTextOfLatestToast());
        XwSDK.onEnterGame(role("1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("需要先登录哦.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(reports, server.roleReports.size());

        signIn("refuse_user");
        try {
            // Once signed in, a null listener makes both pay and login throw
            // IllegalArgumentException, so the login check comes before the listener check.
            XwSDK.pay(game, new PayInfo(), null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            XwSDK.login(game, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    /**
     * Only the level varies; the Hero name and the s1 server id are what the assertions above
     * expect.
     */
    private static RoleInfo role(String level) {
        RoleInfo role = new RoleInfo();
        role.setRoleId("r1");
        role.setRoleName("Hero");
        role.setRoleLevel(level);
        role.setServerId("s1");
        role.setServerName("S1");
        return role;
    }

    /** A server account signed in on the XW layer (the state a login leaves). */
    private static StandInServer.Account signIn(String name) {
        // addAccount with a fixed password returns the user id and token that go into the
        // UserInfo.
        StandInServer.Account account = server.addAccount(name, "pw1234");
        UserInfo user = new UserInfo(account.userId, account.token);
        user.setUserName(name);
        SdkGlobals.setCurrentUser(user);
        return account;
    }
}
