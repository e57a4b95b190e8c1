/*
 * JUnit base class that runs the SDK login screens under Robolectric. Each test gets emptied SDK
 * storage, an SDK initialized against the shared server, and a plain Activity acting as the game,
 * from which TalleRelSDK.login is called. Screens the SDK starts are built by open and recorded,
 * so finishScreens can close them and resume can bring them back. Each interaction helper idles
 * the main looper afterwards so posted UI work runs before the next assertion. assertLoggedIn
 * compares the first recorded callback with the server account and with the user saved on the
 * device.
 */
package com.tallerel.sdk.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.lorvetor.sdk.TestServer;
import com.lorvetor.sdk.core.StoragePaths;
import com.lorvetor.stub.StandInServer;
import com.tallerel.framework.utils.FileUtil;
import com.tallerel.sdk.api.OnLoginListener;
import com.tallerel.sdk.api.SdkConfig;
import com.tallerel.sdk.api.TalleRelSDK;
import com.tallerel.sdk.common.app.AppConfig;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.common.user.UserFileStore;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.net.request.LoginRequest;
import com.tallerel.sdk.net.request.ServerConfigRequest;
import com.tallerel.sdk.ui.activity.LoginActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Drives the login screens as a game does: TalleRelSDK.login, then typing and clicking against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class LoginTestBase {
    /**
     * Set once per test class in startServer and shared by its tests. Tests change its config and
     * accounts, and startSdk resets three of the config keys before each test.
     */
    protected static StandInServer server;
    /** What the game's OnLoginListener got: "success" + the 4 values, or "failed" + the message. */
    protected final List<Object[]> results = new ArrayList<>();
    /**
     * Every controller built by open, in order, so finishScreens and resume can reach them.
     */
    protected final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /**
     * The plain activity that plays the game. TalleRelSDK.login starts the SDK screens from it.
     */
    protected Activity game;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    @Before
    public void startSdk() throws Exception {
        // Storage is reported as mounted so the SDK can write under StoragePaths. Everything under
        // talleRelDir is removed so no saved user carries over from an earlier test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        deleteAll(new File(StoragePaths.talleRelDir));
        // The field is static, so it survives from one test to the next and is reset here.
        LoginActivity.isShowing = false;
        // Puts these keys back to the values most tests expect. Tests that need other values
        // change them and fetch the config again.
        server.config.put("realnameauth_regbefore", 0).put("phoneregstate", 1).put("allotaccount_switch", 0);
        SdkConfig config = new SdkConfig();
        config.setAppId(1001);
        config.setAppKey(TestServer.APP_KEY);
        TalleRelSDK.init(RuntimeEnvironment.getApplication(), config);
        // No logout flag and no current user; then the config is fetched so the SDK holds the
        // values just put.
        AppConfig.getInstance().setLogout(false);
        UserAccessor.setCurrentUser(null);
        new ServerConfigRequest().requestConfig();
        // setup runs create, start and resume, so the game activity is in the foreground before
        // login.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void finishScreens() {
        // Finishes screens the SDK did not close itself and drains the looper, so their pending
        // work does not spill into the next test.
        for (ActivityController<? extends Activity> c : opened) {
            if (!c.get().isFinishing()) c.get().finish();
        }
        idle();
    }

    /** TalleRelSDK.login from the game; checks and opens the screen it starts. */
    protected <T extends Activity> T login(Class<T> screen) {
        TalleRelSDK.login(game, new OnLoginListener() {
            @Override
            public void onLoginSuccess(String userId, String appToken, int isAppReg, String infoJson) {
                results.add(new Object[]{"success", userId, appToken, isAppReg, infoJson});
            }

            @Override
            public void onLoginFailed(String message) {
                results.add(new Object[]{"failed", message});
            }
        });
        // Idling lets the SDK start its screen before open reads the started intent from the game.
        idle();
        return open(screen, game);
    }

    /** Opens the screen that from started last. */
    protected <T extends Activity> T open(Class<T> screen, Activity from) {
        // getNextStartedActivity consumes the intent, so successive calls see successive starts.
        // The class check fails at once if the SDK opened some other screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built from the very intent the SDK sent, so its extras reach the activity.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        idle();
        return c.get();
    }

    /** The screen comes back to the front (e.g. after the one it opened closed). */
    protected void resume(Activity screen) {
        for (ActivityController<? extends Activity> c : opened) {
            // Pausing and then resuming the controller runs the same callbacks as when a covering
            // screen closes.
            if (c.get() == screen) c.pause().resume();
        }
        idle();
    }

    /** The view id inside the login page (fragment) of the given class. */
    @SuppressWarnings("unchecked")
    protected <V extends View> V view(FragmentActivity a, Class<? extends Fragment> page, int id) {
        // The first attached fragment of the requested class is used. If none is attached the test
        // fails, naming the page class.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return (V) f.getView().findViewById(id);
        }
        throw new AssertionError("no page " + page);
    }

    protected boolean shown(FragmentActivity a, Class<? extends Fragment> page) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // An attached but hidden page counts as not shown, and a page that is not attached at
            // all also gives false.
            if (page.isInstance(f)) return !f.isHidden();
        }
        return false;
    }

    /**
     * Sets the text directly without focus or key events; text watchers on the field still run.
     */
    protected void type(View field, String text) {
        ((TextView) field).setText(text);
    }

    protected void click(View v) {
        // performClick returns false when the view has no click listener, so such a click fails
        // the test.
        assertTrue(v.performClick());
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done (the login waits 3 s before its request), at most 15 s. */
    protected static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 300 rounds of a 50 ms sleep plus an idle, about 15 s in all. The sleep gives work
        // on other threads time to post its results. The last assertTrue calls done once more, so
        // a condition that never held fails here instead of returning quietly.
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.call());
    }

    protected static String lastToast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The game's login result once it came. */
    protected Object[] result() throws Exception {
        // results is never cleared within a test, so this always returns the first callback, even
        // after a second login.
        waitFor(() -> !results.isEmpty());
        return results.get(0);
    }

    /** Asserts the game got onLoginSuccess for the server account with its new game token and a JSON object infojson. */
    protected void assertLoggedIn(String userName, int isAppReg) throws Exception {
        Object[] r = result();
        StandInServer.Account account = server.account(userName);
        // r[1] to r[3] are userId, appToken and isAppReg as onLoginSuccess passed them, checked
        // against the server account found by name.
        assertEquals("success", r[0]);
        assertEquals(account.userId, r[1]);
        assertEquals(account.appToken, r[2]);
        assertEquals(isAppReg, r[3]);
        // Only checks that infoJson parses as a JSON object; a parse failure throws and fails the
        // test.
        new JSONObject((String) r[4]);
        UserInfo saved = UserFileStore.loadCurrentUser();
        assertEquals(account.userName, saved.getUserName());
        assertEquals(account.token, saved.getToken());
    }

    /** A user as an earlier login on this device saved it (name and token). */
    protected UserInfo savedUser(String name, String password) {
        server.addAccount(name, password);
        // Logs in through LoginRequest directly, without screens or listener. The server issues a
        // token, and the user is then saved as an earlier login would have saved it.
        UserInfo user = new LoginRequest().login(name, password, "", "").getUserInfo();
        UserFileStore.saveUser(user);
        return user;
    }

    private static void deleteAll(File f) {
        // listFiles gives null for a plain file or a missing path, which ends the recursion. Each
        // directory is deleted after its children.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) deleteAll(c);
        }
        FileUtil.deleteFile(f.getAbsolutePath());
    }
}
