/*
 * Robolectric test showing that, with bindphone_loginafter set to 1 in the server config, a
 * successful login opens BindPhoneAfterLoginTipActivity. Its dialog's confirm button opens
 * BindPhoneActivity, where a phone number and the SMS code sent to it bind the phone to both the
 * current user and the server account.
 */
package com.tallerel.sdk.ui.security;

import static com.lorvetor.sdk.TestServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.tallerel.sdk.common.core.SdkConfigHolder;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.ui.activity.BindPhoneActivity;
import com.tallerel.sdk.ui.activity.BindPhoneAfterLoginTipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest extends SecurityTestBase {

    @Test
    public void afterLoginTheSafetyPromptLeadsToBindingAPhone() throws Exception {
        server.config.put("bindphone_loginafter", 1);
        // Polls until the SDK's config carries the setting before logging in, since it arrives
        // only with a config fetch.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return SdkConfigHolder.getInstance().getIdConfig() != null
                        && SdkConfigHolder.getInstance().getIdConfig().getBindPhoneLoginAfter() == 1;
            }
        });
        login("sec_bind", "pw1234");
        loginSucceeds();
        // Removed right after login so later tests on the shared server get no prompt.
        server.config.remove("bindphone_loginafter");

        Intent prompt = next(null);
        assertEquals(BindPhoneAfterLoginTipActivity.class.getName(), prompt.getComponent().getClassName());
        Activity tip = open(prompt);
        // The prompt's buttons live in a dialog, so the confirm button is found through
        // ShadowDialog rather than the activity's views.
        ShadowDialog.getLatestDialog().findViewById(id("xw_btn_confirm")).performClick();   // 绑定手机号
        Activity bind = open(next(tip));
        assertEquals(BindPhoneActivity.class, bind.getClass());

        type(bind, "xw_et_phone", "15880080001");
        String code = askCode(bind, "xw_tv_get_code", "15880080001");
        type(bind, "xw_et_code", code);
        click(bind, "xw_btn_bind_phone");
        // Binding completes in the background, so the test waits until UserAccessor reports the
        // phone, then checks the server account.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "15880080001".equals(UserAccessor.getPhone());
            }
        });
        assertEquals("15880080001", server.account("sec_bind").phone);
    }
}
