/*
 * Shared set-up and helpers for the security screen tests. The server is fetched from TestServer
 * once per class, and the SDK is initialised with app id 1001 before each test. Every screen
 * opened through open is tracked, then finished and destroyed after the test, and the current user
 * is cleared. Helpers log in through the login request directly and find views by resource name.
 * They also tap, type, press back, and wait for SMS codes and toasts, idling the main looper so
 * posted work runs.
 */
package com.tallerel.sdk.ui.security;

import static com.lorvetor.sdk.TestServer.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lorvetor.sdk.TestServer;
import com.lorvetor.stub.StandInServer;
import com.tallerel.framework.utils.BroadcastUtil;
import com.tallerel.sdk.api.SdkConfig;
import com.tallerel.sdk.api.TalleRelSDK;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.net.request.LoginRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The SDK started against the stand-in server, a logged-in user, and the user's hands on the screens. */
public abstract class SecurityTestBase {
    /**
     * Static, so every subclass reads and changes the same accounts and config.
     */
    static StandInServer server;
    /**
     * Controllers of the screens opened by open, in opening order, so closeScreens can tear each
     * one down.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    @Before
    public void initSdk() {
        SdkConfig config = new SdkConfig();
        config.setAppId(1001);
        config.setAppKey(TestServer.APP_KEY);
        TalleRelSDK.init(RuntimeEnvironment.getApplication(), config);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            c.get().finish();
            c.destroy();
        }
        // Clearing the current user keeps a login from one test out of the next.
        UserAccessor.setCurrentUser(null);
    }

    /** A server account logged in through cmd 102, as the SDK holds it after login. */
    static UserInfo login(String name, String password) {
        // The account is created only on first use; an existing account is logged in with whatever
        // password is passed, so a name reused after its password changed would not log in.
        if (server.account(name) == null) {
            server.addAccount(name, password);
        }
        UserInfo user = new LoginRequest().login(name, password, "", "").getUserInfo();
        UserAccessor.setCurrentUser(user);
        return user;
    }

    /** The broadcast LoginActivity sends; OnlineControlPresenter acts 2 s later. */
    static void loginSucceeds() {
        BroadcastUtil.sendBroadcast(new Intent("com.tallerel.sdk.LOGIN_SUCCESS"));
        // Runs three seconds of main-looper time, so tasks posted with the two-second delay named
        // above have run when this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Opens the screen the intent names and returns it created and resumed. */
    <T extends Activity> T open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume, so its views and listeners
        // are ready for typing and clicks.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The screen the activity (or the app, when null) started next. */
    static Intent next(Activity from) {
        Intent intent = from == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity();
        // Fails with a message rather than handing back null when nothing was started.
        assertTrue("no screen started", intent != null);
        return intent;
    }

    static void type(Activity a, String id, String text) {
        ((TextView) a.findViewById(id(id))).setText(text);
    }

    static void click(Activity a, String id) {
        // performClick returns false when the view has no click listener, which fails the test
        // here instead of doing nothing; the looper is then idled so the click's posted work runs.
        assertTrue(id + " must be clickable", a.findViewById(id(id)).performClick());
        idle();
    }

    static void pressBack(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    static View view(Activity a, String id) {
        return a.findViewById(id(id));
    }

    /**
     * getIdentifier returns 0 for a name that is not an id in the app package.
     */
    static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asks the server for a code by tapping the screen's button and returns the code the phone got. */
    static String askCode(Activity a, String button, final String phone) throws Exception {
        // The code from before the tap is kept, so the wait ends only on a newly sent code, not on
        // one left from an earlier request.
        final String before = server.lastSmsCode(phone);
        click(a, button);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.lastSmsCode(phone) != null && !server.lastSmsCode(phone).equals(before);
            }
        });
        return server.lastSmsCode(phone);
    }

    static String toast() {
        // Idles first so a toast posted to the main looper has been shown before the latest one is
        // read.
        idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
