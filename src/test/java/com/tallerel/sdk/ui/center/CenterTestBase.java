package com.tallerel.sdk.ui.center;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvetor.sdk.TestServer;
import com.lorvetor.stub.StandInServer;
import com.tallerel.sdk.api.SdkConfig;
import com.tallerel.sdk.api.TalleRelSDK;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.net.request.LoginRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Starts the SDK against the stand-in server and logs a new account in (as the login screens do) in a game activity. */
@RunWith(RobolectricTestRunner.class)
public abstract class CenterTestBase {
    /**
     * Data added to the server stays across tests, which is why user names and titles are made
     * unique.
     */
    protected static StandInServer server;
    protected Application app;
    protected Activity game;
    protected String userName;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    @Before
    public void loginNewAccount() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SdkConfig config = new SdkConfig();
        config.setAppId(1001);
        config.setAppKey(TestServer.APP_KEY);
        TalleRelSDK.init(app, config);
        // The nanosecond time mod 10^9 gives each test a new account name, e.g. center123456789.
        userName = "center" + System.nanoTime() % 1000000000L;
        server.addAccount(userName, "pw1234");
        // Logs in with the request directly and sets the user, skipping the login screens.
        UserAccessor.setCurrentUser(new LoginRequest().login(userName, "pw1234", "", "").getUserInfo());
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void logout() {
        // Clears the user so that the next test starts logged out.
        UserAccessor.setCurrentUser(null);
    }

    /** Runs the main looper until done holds (the presenters' requests run on a worker thread). */
    protected static void await(Callable<Boolean> done) throws Exception {
        // Runs up to 100 rounds of 50 ms, about 5 seconds; idling each round runs the work the
        // request threads posted.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails if done still does not hold after the last round.
        assertTrue(done.call());
    }

    /** The shown view of root whose text is text, or null. */
    protected static View findText(View root, String text) {
        // Only shown views match, so hidden text in a layout is not found.
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // Searches depth first and returns the first match.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The next screen the SDK started, created and shown as the system would. */
    protected <T extends Activity> T openNext(Class<T> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails, printing the intent, when nothing was started or a different screen was.
        assertTrue(intent + "", intent != null && screen.getName().equals(intent.getComponent().getClassName()));
        // Robolectric only records started activities, so the screen is built and set up here.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
