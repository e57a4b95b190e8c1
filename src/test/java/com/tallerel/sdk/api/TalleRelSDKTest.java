/*
 * Checks that TalleRelSDK.login opens IdentityCollectBeforeRegisterActivity when the server's
 * realnameauth_regbefore is 1 and LoginActivity when it is 0. Each test changes the config on the
 * shared server and inits the SDK again, waits for the new value to reach SdkConfigHolder and for
 * the server to record a new event, then logs in from a new activity and returns the class of the
 * screen that opens.
 */
package com.tallerel.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.lorvetor.sdk.TestServer;
import com.lorvetor.stub.StandInServer;
import com.tallerel.sdk.common.core.SdkConfigHolder;
import com.tallerel.sdk.common.entity.IdConfigInfo;
import com.tallerel.sdk.ui.activity.IdentityCollectBeforeRegisterActivity;
import com.tallerel.sdk.ui.activity.LoginActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TalleRelSDKTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    @Test
    public void loginOpensRealNameFormFirstWhenTheServerAsksForIt() throws Exception {
        assertEquals(IdentityCollectBeforeRegisterActivity.class.getName(), initThenLogin(1));
    }

    @Test
    public void loginOpensLoginScreenOtherwise() throws Exception {
        assertEquals(LoginActivity.class.getName(), initThenLogin(0));
    }

    /** Inits the SDK with the server config realnameauth_regbefore = regBefore; returns the screen login opens. */
    private String initThenLogin(int regBefore) throws Exception {
        // The value stays in server.config afterwards; each call sets its own before init, so the
        // order the tests run in doesn't change the result.
        server.config.put("realnameauth_regbefore", regBefore);
        // Counting the server's events before init lets the wait tell a new event from older ones.
        int events = server.events.size();
        Application app = RuntimeEnvironment.getApplication();
        SdkConfig config = new SdkConfig();
        config.setAppId(1001);
        config.setAppKey(TestServer.APP_KEY);
        TalleRelSDK.init(app, config);

        // Polls at most 100 times, 50 ms apart (about 5 s), until the loaded config has regBefore
        // and the server holds more events than before init.
        for (int i = 0; i < 100 && !(configLoaded(regBefore) && server.events.size() > events); i++) {
            Thread.sleep(50);
        }
        assertTrue(configLoaded(regBefore));
        // The newest event on the server is read and must have id 1.
        JSONObject startEvent = server.events.get(server.events.size() - 1);
        assertEquals(1, startEvent.getInt("id"));

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        TalleRelSDK.login(game, new OnLoginListener() {
            @Override
            public void onLoginSuccess(String uid, String sessionToken, int serverTime, String username) {
            }

            @Override
            public void onLoginFailed(String message) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is read from the application's started activities, not the game's.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private static boolean configLoaded(int regBefore) {
        IdConfigInfo idConfig = SdkConfigHolder.getInstance().getIdConfig();
        // Matching the exact value, not only non-null, keeps a config from an earlier init from
        // counting as loaded.
        return idConfig != null && idConfig.getRealNameRegBefore() == regBefore;
    }
}
