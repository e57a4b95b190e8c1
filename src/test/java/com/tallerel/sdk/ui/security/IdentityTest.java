/*
 * Checks the identity form that opens after login when the server sets realnameauth_loginafter to
 * 2. The form has no close icon, ignores back, and is left only by submitting a name and ID card
 * number. After the submit, the user counts as registered and the server account holds the card
 * number.
 */
package com.tallerel.sdk.ui.security;

import static com.lorvetor.sdk.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.tallerel.sdk.common.core.SdkConfigHolder;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.ui.activity.IdentityCollectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class IdentityTest extends SecurityTestBase {

    @Test
    public void aForcedRealNameFormAfterLoginCannotBeLeftUntilSubmitted() throws Exception {
        server.config.put("realnameauth_loginafter", 2);
        // Login happens only after the SDK's id config reports 2, so the form after login is
        // decided on the new setting.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return SdkConfigHolder.getInstance().getIdConfig() != null
                        && SdkConfigHolder.getInstance().getIdConfig().getRealNameLoginAfter() == 2;
            }
        });
        login("sec_id", "pw1234");
        loginSucceeds();
        // The key is removed right after login so the setting does not reach later tests that use
        // the same shared server.
        server.config.remove("realnameauth_loginafter");

        // next(null) reads the screen started from the application, since no activity of the test
        // launched the form.
        Activity form = open(next(null));
        assertEquals(IdentityCollectActivity.class, form.getClass());
        assertEquals(View.GONE, view(form, "xw_iv_close").getVisibility());
        pressBack(form);
        assertFalse(form.isFinishing());

        type(form, "xw_et_username", "张三");
        type(form, "xw_et_card", "11010519491231002X");
        click(form, "xw_btn_submit");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return UserAccessor.getIsReg() == 1;
            }
        });
        assertEquals("11010519491231002X", server.account("sec_id").idcard);
        assertEquals("实名认证成功", toast());
    }
}
