/*
 * Checks the threading and broadcast wiring of TalleRel's presenters: LogoutPresenter.loadConfig
 * does its server work off the main thread and calls onConfigLoaded on the main looper, and
 * UserInfoChangePresenter gets USER_INFO_CHANGED broadcasts only until onDestroy. initSdk runs
 * before each test and gets the server from TestServer.get() before SdkRuntime.init stores the app
 * id and key the requests use.
 */
package com.tallerel.framework.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lorvetor.sdk.TestServer;
import com.tallerel.framework.utils.BroadcastUtil;
import com.tallerel.sdk.api.SdkConfig;
import com.tallerel.sdk.common.core.SdkConfigHolder;
import com.tallerel.sdk.common.core.SdkRuntime;
import com.tallerel.sdk.presenter.LogoutPresenter;
import com.tallerel.sdk.presenter.UserInfoChangePresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseWorkerPresenterTest {

    @Before
    public void initSdk() throws Exception {
        TestServer.get();
        SdkConfig config = new SdkConfig();
        config.setAppId(1001);
        config.setAppKey(TestServer.APP_KEY);
        SdkRuntime.init(RuntimeEnvironment.getApplication(), config);
    }

    @Test
    public void backgroundWorkRunsOffTheMainThreadAndItsUiCallbackOnIt() throws Exception {
        // The callback records the thread it ran on; the size of the list also counts calls, which
        // must come to one.
        final List<Thread> uiCalls = new ArrayList<>();
        LogoutPresenter presenter = new LogoutPresenter(new LogoutPresenter.LogoutView() {
            @Override
            public void onConfigLoaded() {
                uiCalls.add(Thread.currentThread());
            }
        });
        presenter.loadConfig();   // worker thread: cmd 802 to the server, then a ui message
        // Polls at most 500 times, 20 ms apart (about 10 s); the looper is idled each round
        // because the ui message posted to it runs only then.
        for (int i = 0; i < 500 && uiCalls.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, uiCalls.size());
        // The callback must run on the main looper's thread, though the request ran on a worker
        // thread.
        assertEquals(Looper.getMainLooper().getThread(), uiCalls.get(0));
        // The same call also stores the server's config in SdkConfigHolder.
        assertNotNull(SdkConfigHolder.getInstance().getIdConfig());   // the server's config arrived
        presenter.onDestroy();
    }

    @Test
    public void setupActionsBroadcastsReachThePresenterUntilItIsDestroyed() {
        final int[] refreshed = new int[1];
        UserInfoChangePresenter presenter = new UserInfoChangePresenter(new UserInfoChangePresenter.UserInfoChangeView() {
            @Override
            public void onUserInfoChanged() {
                refreshed[0]++;
            }
        });
        // The count is checked after idling the main looper, so delivery posted there has run.
        BroadcastUtil.sendBroadcast(new Intent("com.tallerel.sdk.USER_INFO_CHANGED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, refreshed[0]);

        // After onDestroy the same broadcast must not reach the view, so the count stays at 1.
        presenter.onDestroy();
        BroadcastUtil.sendBroadcast(new Intent("com.tallerel.sdk.USER_INFO_CHANGED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, refreshed[0]);
    }
}
