/*
 * Plays one scripted session of the game under Robolectric against a local server. startServer
 * runs once before the test and points the SDK at that server through the sdk.api.host property.
 * play then walks through the splash, the game, registration, payment, a role report and logout.
 * The SDK only records the activities it starts, so next() fetches each recorded intent and play
 * builds that activity by hand. Between steps, waitFor pumps the main looper, and print reports
 * what the host appended to received, using printed as its read position.
 */
package com.lorvetor.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lorvetor.sdk.api.SplashActivity;
import com.lorvetor.stub.StandInServer;
import com.tallerel.sdk.common.app.ResourceHelper.IdRes;
import com.tallerel.sdk.common.core.SdkConfigHolder;
import com.tallerel.sdk.common.pay.activity.PayOrderActivity;
import com.tallerel.sdk.net.UrlConfig;
import com.tallerel.sdk.ui.activity.LoginActivity;
import com.tallerel.sdk.ui.activity.PayActivity;
import com.tallerel.sdk.ui.fragment.LoginFragment;
import com.tallerel.sdk.ui.fragment.PhoneLoginFragment;

import net.welbedex.usdk.PayParams;
import net.welbedex.usdk.UserExtraData;
import net.welbedex.usdk.WelbeDexUSDK;
import net.welbedex.usdk.impl.ChannelProxyApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the game under Robolectric (its Android here) against the stand-in server: the player starts the game
 * (splash, then GameActivity), registers an account on the SDK's screen, pays, enters the game and logs out.
 * What the game receives through the USDK host is printed as it arrives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChannelProxyApplication.class) // the game's Application: the plug-in's, as its manifest names it
public class ExampleRun {
    private static StandInServer server;
    private final List<String> received = WelbeDexUSDK.getInstance().received;
    /**
     * Count of received entries already printed; print moves it up to the list size, and the login
     * step waits for the size to pass it.
     */
    private int printed;

    /**
     * Runs the test class without a build tool, prints each failure's stack trace and exits with 0
     * on success or 1 otherwise.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(ExampleRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The stand-in server, and the setting that points the SDK at it (before the Application starts). */
    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer("xw_app_key"); // the appkey of assets/xw_tsdk_params.cfg
        server.start(0);
        server.config.put("phoneregstate", 1); // the login screen opens on its login page
        // ApiConfig reads this property once, when its class is first initialized, so it must be
        // set before any SDK code loads that class.
        System.setProperty("sdk.api.host", server.getHost());
        UrlConfig.useOnline = false;
        UrlConfig.useTest = false;
    }

    /**
     * Each SDK screen is reached the same way: a call or click makes the SDK start an activity,
     * next() fetches its intent, and setup runs the activity through create, start and resume.
     */
    @Test
    public void play() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE); // the player allows it
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the main looper clock by two seconds so messages the splash posted with a delay
        // run and it starts the activity that next() fetches.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        GameActivity game = Robolectric.buildActivity(GameActivity.class, next()).setup().get();
        print("init");

        // Login starts only once the SDK's id config has arrived, since getIdConfig stays null
        // until then.
        waitFor(() -> SdkConfigHolder.getInstance().getIdConfig() != null);
        game.user.login();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next()).setup().get();
        page(login, PhoneLoginFragment.class).findViewById(IdRes.xwTvFastRegister).performClick();
        View register = page(login, LoginFragment.class);
        ((EditText) register.findViewById(IdRes.xwEtUsername)).setText("player01");
        ((EditText) register.findViewById(IdRes.xwEtPwd)).setText("secret01");
        ((CheckBox) register.findViewById(IdRes.xwCbLicence)).setChecked(true);
        register.findViewById(IdRes.xwBtnRegister).performClick();
        // Registration goes to the server off the main thread; the step is done once the host has
        // appended an entry beyond those already printed.
        waitFor(() -> received.size() > printed);
        print("login");

        game.pay.pay(payParams());
        PayActivity cashier = Robolectric.buildActivity(PayActivity.class, next()).setup().get();
        cashier.findViewById(IdRes.xwLlAlipay).performClick();
        cashier.findViewById(IdRes.xwBtnPayNow).performClick();
        // The cashier starts the order screen for a result; the intent is kept because
        // receiveResult below matches the result to that same intent.
        Intent orderIntent = shadowOf(cashier).getNextStartedActivityForResult().intent;
        PayOrderActivity order = Robolectric.buildActivity(PayOrderActivity.class, orderIntent).setup().get();
        waitFor(order::isFinishing);
        // Robolectric does not pass results between activities built by hand, so the order
        // screen's result code and intent are handed to the cashier here.
        shadowOf(cashier).receiveResult(orderIntent, shadowOf(order).getResultCode(), shadowOf(order).getResultIntent());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        say("pay", "order " + server.lastOrder().orderId + " stays unpaid (billing stand-in); the game shows: " + ShadowToast.getTextOfLatestToast());

        UserExtraData role = new UserExtraData();
        role.setDataType(3); // enter game
        role.setRoleID("r1");
        role.setRoleName("Hero");
        role.setRoleLevel("10");
        role.setServerID("s1");
        role.setServerName("Server 1");
        game.user.submitExtraData(role);
        waitFor(() -> !server.roleReports.isEmpty());
        say("role", "the server holds: " + server.roleReports.get(0));

        game.user.logout();
        // Runs what logout posted to the main looper so its notification is in received before
        // print reads it.
        shadowOf(Looper.getMainLooper()).idle();
        print("logout");
    }

    private static PayParams payParams() {
        PayParams params = new PayParams();
        params.setProductId("gem60");
        params.setProductName("60 gems");
        params.setPrice(6);
        params.setOrderID("cp-0001");
        params.setExtension("cp-0001");
        params.setRoleId("r1");
        params.setRoleName("Hero");
        params.setRoleLevel(10);
        params.setServerId("s1");
        params.setServerName("Server 1");
        params.setVip("0");
        return params;
    }

    /** Prints what the host passed on to the game since the last print. */
    private void print(String step) {
        // Prints from index printed up to the current size and leaves printed equal to that size:
        // with size 3 and printed 1, entries 1 and 2 are printed and printed becomes 3.
        for (; printed < received.size(); printed++) {
            say(step, "game <- " + received.get(printed));
        }
    }

    private static void say(String step, String text) {
        // The bracketed label is left-aligned in 9 columns, so "[pay]" is followed by four spaces;
        // a longer label pushes the text right.
        System.out.printf("%-9s%s%n", "[" + step + "]", text);
    }

    private static Intent next() {
        // Idles the main looper first so a start the SDK queued there gets recorded; the result is
        // null when nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Returns the root view of the first fragment of the given type; no match throws with the
     * class name, and a fragment without a view yet gives null.
     */
    private static View page(LoginActivity screen, Class<? extends Fragment> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new IllegalStateException(type.getName());
    }

    /** Runs the main looper until done (the SDK's worker threads and the server answer meanwhile), at most 10 s. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Each of up to 500 rounds advances the looper clock 20 ms and sleeps 20 ms of real time
        // so worker threads progress: 500 times 20 ms is the 10 s limit.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a condition that turns true in the last round still
        // passes.
        if (!done.call()) {
            throw new IllegalStateException("timed out");
        }
    }
}
