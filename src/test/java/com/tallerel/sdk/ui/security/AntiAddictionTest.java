/*
 * Robolectric test of play-time control after login for a player without real-name data. With
 * fcmstate and related keys in the server config, the SDK starts OnlineControlActivity after
 * login, and its confirm button leads to OnlineControlIdentityActivity. The ID number entered
 * there is stored on the server, and OfflineForceActivity follows with a message about minors.
 * That screen stays open on back, and its confirm button clears the current user and kills the
 * process. The login, next, open, view, click and type helpers come from SecurityTestBase.
 */
package com.tallerel.sdk.ui.security;

import static com.lorvetor.sdk.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Process;
import android.widget.TextView;

import com.tallerel.sdk.common.core.SdkConfigHolder;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.ui.activity.OfflineForceActivity;
import com.tallerel.sdk.ui.activity.OnlineControlActivity;
import com.tallerel.sdk.ui.activity.OnlineControlIdentityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTest extends SecurityTestBase {

    @Test
    public void anUnverifiedPlayerPolledAfterLoginWhoProvesAMinorIsSentOffline() throws Exception {
        // The keys reach the SDK only when it fetches config, so the test polls SdkConfigHolder
        // until the 600 interval appears before logging in.
        server.config.put("fcmstate", 1).put("fcminterval", 600).put("fcmtype", 2)
                .put("fcmtip", "您尚未实名认证").put("fcmtip2", "请填写实名信息");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return SdkConfigHolder.getInstance().getIdConfig() != null
                        && SdkConfigHolder.getInstance().getIdConfig().getFcmInterval() == 600;
            }
        });
        login("sec_fcm", "pw1234");
        loginSucceeds();
        waitFor(new Callable<Boolean>() {   // cmd 1501 on the presenter's worker
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        // The keys are removed once the first screen is under way, so later config fetches on the
        // shared server see play-time control off.
        for (String key : new String[]{"fcmstate", "fcminterval", "fcmtype", "fcmtip", "fcmtip2"}) {
            server.config.remove(key);
        }

        Activity notice = open(next(null));
        assertEquals(OnlineControlActivity.class, notice.getClass());
        // The cancel button reads "go offline and rest".
        assertEquals("下线休息", ((TextView) view(notice, "xw_btn_cancel")).getText().toString());
        click(notice, "xw_btn_confirm");   // 填写身份验证
        final Activity form = open(next(notice));
        assertEquals(OnlineControlIdentityActivity.class, form.getClass());
        type(form, "xw_et_username", "李四");
        type(form, "xw_et_card", "110101201501010011");
        click(form, "xw_btn_submit");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return form.isFinishing();
            }
        });
        // By the time the form finishes, the server holds the ID number typed into it.
        assertEquals("110101201501010011", server.account("sec_fcm").idcard);

        Activity offline = open(next(form));
        assertEquals(OfflineForceActivity.class, offline.getClass());
        assertTrue(((TextView) view(offline, "xw_tv_dialog_message")).getText().toString().contains("未成年人"));
        // Back leaves the forced-offline screen open. Only its confirm button ends play, leaving
        // no current user and the process recorded as killed by ShadowProcess.
        pressBack(offline);
        assertFalse(offline.isFinishing());
        click(offline, "xw_btn_confirm");   // 下线休息
        assertNull(UserAccessor.getCurrentUser());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
