/*
 * Robolectric tests of the splash flow under XwApplication, with the test server started once
 * before the class's application exists. One test checks that SplashActivity stays open until the
 * 2000 ms mark and then starts GameActivity. The other checks that a XwSplashPlugin subclass gets
 * onXwSplashFinish and is finishing after the same time.
 */
package com.lorvetor.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lorvetor.sdk.GameActivity;
import com.lorvetor.sdk.TestServer;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = XwApplication.class)
public class SplashTest {

    /** The game's launcher extending XwSplashPlugin. */
    public static class GameSplash extends XwSplashPlugin {
        /**
         * Set by the finish callback so the test can check that the hand-over happened.
         */
        boolean finished;

        @Override
        public void onXwSplashFinish(Activity activity) {
            finished = true;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    @Test
    public void splashActivityOpensTheGameActivityOfTheConfigAfterTheDelay() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waiting 1900 ms and then 100 ms more brackets the switch: the splash must still be open
        // before 2000 ms and finishing at that mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        assertEquals(GameActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void xwSplashPluginHandsOverToTheGameAfterTheSplash() {
        GameSplash splash = Robolectric.buildActivity(GameSplash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(splash.finished);
        assertTrue(splash.isFinishing());
    }
}
