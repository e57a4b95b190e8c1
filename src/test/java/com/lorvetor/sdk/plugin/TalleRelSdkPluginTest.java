/*
 * Runs XwSDK's login, logout and pay with the TalleRel plug-in, clicking through TalleRel's
 * LoginActivity, PersonalCenterActivity, PayActivity and PayOrderActivity, and checks what the
 * game's listeners get against the shared server. Config keys set before the class and removed
 * after it choose the login path; setUp waits until SdkConfigHolder has those values and then
 * starts the GameActivity that every test calls XwSDK from. signIn puts a user on both TalleRel's
 * UserAccessor and the SDK's SdkGlobals, the state a finished login leaves.
 */
package com.lorvetor.sdk.plugin;

import static com.lorvetor.sdk.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.lorvetor.sdk.GameActivity;
import com.lorvetor.sdk.TestServer;
import com.lorvetor.sdk.api.OnLoginListener;
import com.lorvetor.sdk.api.OnPayListener;
import com.lorvetor.sdk.api.PayInfo;
import com.lorvetor.sdk.api.XwApplication;
import com.lorvetor.sdk.api.XwSDK;
import com.lorvetor.sdk.bridge.UserInfo;
import com.lorvetor.sdk.core.SdkGlobals;
import com.lorvetor.stub.StandInServer;
import com.alipay.sdk.app.PayTask;
import com.tallerel.sdk.common.app.ResourceHelper.IdRes;
import com.tallerel.sdk.common.core.SdkConfigHolder;
import com.tallerel.sdk.common.entity.IdConfigInfo;
import com.tallerel.sdk.common.pay.activity.PayOrderActivity;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.net.request.LoginRequest;
import com.tallerel.sdk.ui.activity.LoginActivity;
import com.tallerel.sdk.ui.activity.PayActivity;
import com.tallerel.sdk.ui.activity.PersonalCenterActivity;
import com.tallerel.sdk.ui.fragment.AccountLoginFragment;


import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The game's calls to XwSDK with the TalleRel plug-in of the assets, through the TalleRel screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XwApplication.class)
public class TalleRelSdkPluginTest {
    private static StandInServer server;
    private Activity game;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
        // With realnameauth_regbefore at 0, login opens LoginActivity rather than the real-name
        // form, as TalleRelSDKTest shows; setUp waits for both values to load.
        server.config.put("realnameauth_regbefore", 0).put("phoneregstate", 1);
    }

    /**
     * Both keys are removed so classes run later on the same server see its other config.
     */
    @AfterClass
    public static void restoreServerConfig() {
        server.config.remove("realnameauth_regbefore");
        server.config.remove("phoneregstate");
    }

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The config reaches SdkConfigHolder asynchronously, so each test waits until both values
        // put in startServer are there.
        waitFor(() -> {
            IdConfigInfo config = SdkConfigHolder.getInstance().getIdConfig();
            return config != null && config.getRealNameRegBefore() == 0 && config.getPhoneRegState() == 1;
        });
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @Test
    public void loginThroughTheTalleRelScreensGivesTheGameTheServerSession() throws Exception {
        StandInServer.Account account = server.addAccount("player01", "pw1234");
        final Bundle[] result = new Bundle[1];
        XwSDK.login(game, new OnLoginListener() {
            @Override
            public void onLoginSuccess(Bundle data) {
                result[0] = data;
            }

            @Override
            public void onLoginFailed(String msg) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(game).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The login screen does not open on the account page; this click brings up
        // AccountLoginFragment, whose view holds the name and password fields.
        login.findViewById(IdRes.xwTvAccountLogin).performClick();
        View page = null;
        // The fragment is found by type among those the support manager holds; if none matches,
        // page stays null and the lines below throw.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof AccountLoginFragment) {
                page = f.getView();
            }
        }
        ((EditText) page.findViewById(IdRes.xwEtUsername)).setText("player01");
        ((EditText) page.findViewById(IdRes.xwEtPwd)).setText("pw1234");
        page.findViewById(IdRes.xwBtnEnterGame).performClick();
        waitFor(() -> result[0] != null);
        assertEquals(account.userId, result[0].getString(OnLoginListener.KEY_USER_ID));
        // The game gets the account's appToken as its token, not the account's login token.
        assertEquals(account.appToken, result[0].getString(OnLoginListener.KEY_TOKEN));
        assertTrue(XwSDK.isLogin());
        assertTrue(login.isFinishing());
    }

    @Test
    public void logoutByTheGameAndBySwitchingAccountInThePersonalCentre() throws Exception {
        signIn("player02");
        // logouts[0] counts the callback passed to XwSDK.logout; logouts[1] counts the listener
        // set with setOnSdkLogoutListener, which the personal centre's switch-account button
        // triggers.
        final int[] logouts = new int[2];  // told by the game's own call, told by the SDK's screen
        XwSDK.logout(game, data -> logouts[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, logouts[0]);
        assertFalse(XwSDK.isLogin());

        signIn("player03");
        XwSDK.setOnSdkLogoutListener(data -> logouts[1]++);
        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        centre.findViewById(IdRes.xwLayoutChangeAccount).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Checked as > 0, so the test passes whether the listener is told once or more.
        assertTrue(logouts[1] > 0);
        assertFalse(XwSDK.isLogin());
        // After switching account the centre starts LoginActivity for the next user.
        assertEquals(LoginActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payThroughTheTalleRelCashierReportsTheGameOrderOrItsCancel() throws Exception {
        signIn("player04");
        final String[] result = new String[1];
        OnPayListener listener = new OnPayListener() {
            @Override
            public void onPaySuccess(Bundle data) {
                result[0] = data.getString(OnPayListener.KEY_ORDER_ID);
            }

            @Override
            public void onPayCancel() {
                result[0] = "cancel";
            }

            @Override
            public void onPayFailed(String msg) {
                result[0] = "failed " + msg;
            }
        };
        PayActivity cashier = openCashier(listener);
        // Closing the cashier without paying must reach the game as onPayCancel.
        cashier.findViewById(IdRes.xwIvClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel", result[0]);

        cashier = openCashier(listener);
        cashier.findViewById(IdRes.xwLlAlipay).performClick();
        cashier.findViewById(IdRes.xwBtnPayNow).performClick();
        // The status the next PayTask returns is set before PayOrderActivity is built and run
        // below, so the order it places gets this status.
        PayTask.setNextResultStatus("9000");
        final PayOrderActivity order = Robolectric.buildActivity(PayOrderActivity.class,
                shadowOf(cashier).getNextStartedActivityForResult().intent).setup().get();
        waitFor(() -> order.isFinishing());
        // The server's order is marked paid after the worker ends and before its result reaches
        // the cashier, whose check with the server then finds it paid.
        server.lastOrder().paid = true;
        // The worker's result code and intent are passed to the cashier by hand, as the system
        // would deliver an activity result.
        shadowOf(cashier).receiveResult(new Intent(cashier, PayOrderActivity.class),
                shadowOf(order).getResultCode(), shadowOf(order).getResultIntent());
        // Clears the "cancel" from the first round so the wait below ends only on the new report.
        result[0] = null;
        waitFor(() -> result[0] != null);
        assertEquals("game-order-1", result[0]);
        assertEquals("game-order-1", server.lastOrder().appOrderId);
        // A price of 6 reaches the server as money 600: 6 × 100.
        assertEquals(600, server.lastOrder().money);
    }

    /** The game pays 6 yuan; returns the cashier that opens. */
    private PayActivity openCashier(OnPayListener listener) {
        PayInfo payInfo = new PayInfo();
        payInfo.setPrice(6);
        payInfo.setOrderId("game-order-1");
        payInfo.setRoleId("r1");
        payInfo.setServerId("s1");
        XwSDK.pay(game, payInfo, listener);
        shadowOf(Looper.getMainLooper()).idle();
        // The cashier is built from the intent the pay call recorded on the game activity.
        return Robolectric.buildActivity(PayActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    /** A server account signed in on both layers (the state a login leaves). */
    private void signIn(String name) {
        server.addAccount(name, "pw1234");
        // The request logs in on the server directly; its user info then goes to UserAccessor and,
        // as user id and appToken, to SdkGlobals.
        LoginRequest task = new LoginRequest().login(name, "pw1234", "", "");
        UserAccessor.setCurrentUser(task.getUserInfo());
        SdkGlobals.setCurrentUser(new UserInfo(task.getUserInfo().getUserId(), task.getUserInfo().getAppToken()));
    }
}
