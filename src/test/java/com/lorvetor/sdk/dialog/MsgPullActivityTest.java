/*
 * Checks that a notice added to the shared server is fetched by DeviceUtils.requestPushMessages
 * and opens MsgPullActivity showing the notice's title, its message as plain text without the HTML
 * tags, and its button text, and that a back press doesn't close the screen.
 */
package com.lorvetor.sdk.dialog;

import static com.lorvetor.sdk.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.lorvetor.sdk.TestServer;
import com.lorvetor.sdk.api.XwApplication;
import com.lorvetor.sdk.device.DeviceUtils;
import com.lorvetor.sdk.device.ResourceIds;
import com.lorvetor.stub.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = XwApplication.class)
public class MsgPullActivityTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    @Test
    public void aForcedServerNoticeIsShownAndBackDoesNotCloseIt() throws Exception {
        // The message holds HTML markup; the assertion below expects it shown as text with the <b>
        // tags gone.
        server.addNotice("停服公告", "<b>今晚</b>维护", 1);
        final Intent[] shown = new Intent[1];
        try {
            DeviceUtils.requestPushMessages();  // as the start-up and the login do
            // The lambda stores each polled intent in shown[0] and stops once one is non-null, so
            // the activity started from the application context is kept for building below.
            waitFor(() -> (shown[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        } finally {
            // Notices are cleared even if the wait fails, so no other test on the shared server
            // fetches this one.
            server.clearNotices();
        }
        // The screen is built from the captured intent; Robolectric doesn't start it by itself.
        MsgPullActivity notice = Robolectric.buildActivity(MsgPullActivity.class, shown[0]).setup().get();
        assertEquals("停服公告", ((TextView) notice.findViewById(ResourceIds.Id.commonDialogTitleText)).getText().toString());
        assertEquals("今晚维护", ((TextView) notice.findViewById(ResourceIds.Id.tvDialogMessage)).getText().toString());
        assertEquals("退出游戏", ((Button) notice.findViewById(ResourceIds.Id.commonDialogBtnOk)).getText().toString());
        // Both the down and the up event of back are sent, as a real press would; the screen must
        // still not be finishing afterwards.
        notice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        notice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(notice.isFinishing());
    }
}
