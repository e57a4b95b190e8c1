/*
 * Checks that a push message flagged as forced keeps its dialog open against the back key, and
 * that its cancel button ends the process. Gson parses the push from JSON into a PushInfo, which
 * is handed to MessageActivity in the pushinfo extra. The test reads the shown text, presses back,
 * taps cancel, and then checks the recorded message id and Robolectric's record of the process
 * kill.
 */
package com.tallerel.sdk.ui.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tallerel.sdk.common.app.AppConfig;
import com.tallerel.sdk.common.entity.PushInfo;
import com.tallerel.sdk.ui.activity.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ForcedPushMessageTest extends SecurityTestBase {

    @Test
    public void aForcedPushMessageCanOnlyBeLeftByQuittingTheGame() throws Exception {
        PushInfo push = new Gson().fromJson("{\"msgtype\":1,\"msgid\":7301,\"showtype\":1,\"isforce\":1,"
                + "\"title\":\"停服维护\",\"content\":\"服务器维护中，请稍后再来\"}", PushInfo.class);
        Activity dialog = open(new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("pushinfo", push));
        assertEquals("服务器维护中，请稍后再来", ((TextView) view(dialog, "xw_tv_dialog_message")).getText().toString());
        pressBack(dialog);
        // With isforce set to 1 in the JSON, back is expected to leave the dialog running.
        assertFalse(dialog.isFinishing());

        assertEquals("退出游戏", ((TextView) view(dialog, "xw_btn_cancel")).getText().toString());
        click(dialog, "xw_btn_cancel");
        // 7301 is the msgid in the JSON above, so this checks that the app config recorded this
        // push as the last event message.
        assertEquals(7301, AppConfig.getInstance().getLastEventMsgId());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
