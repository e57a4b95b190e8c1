/*
 * Moves an account's bound phone to a new number through the rebind screen. The account starts
 * with an old phone and opens the screen from the more screen's bind-phone row. The screen needs a
 * code sent to the old phone and a code sent to the new one before submit. The test waits for the
 * SDK's stored phone to change, then checks the server record.
 */
package com.tallerel.sdk.ui.security;

import static com.lorvetor.sdk.TestServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.ui.activity.MoreActivity;
import com.tallerel.sdk.ui.activity.ReBindPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class RebindPhoneTest extends SecurityTestBase {

    @Test
    public void moveTheAccountToANewPhoneWithCodesFromBothPhones() throws Exception {
        // The account is given a phone before login; the test then expects the bind-phone row to
        // open ReBindPhoneActivity.
        server.addAccount("sec_rebind", "pw1234").phone = "15880080011";
        UserInfo user = login("sec_rebind", "pw1234");
        Activity more = open(new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class).putExtra("curr_userinfo", user));
        click(more, "xw_tv_bind_phone");   // 换绑手机号
        Activity rebind = open(next(more));
        assertEquals(ReBindPhoneActivity.class, rebind.getClass());

        type(rebind, "xw_et_code", askCode(rebind, "xw_tv_get_code", "15880080011"));
        type(rebind, "xw_et_phone", "15880080012");
        type(rebind, "xw_et_code_new", askCode(rebind, "xw_tv_get_code_new", "15880080012"));
        click(rebind, "xw_btn_bind_phone");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "15880080012".equals(UserAccessor.getPhone());
            }
        });
        assertEquals("15880080012", server.account("sec_rebind").phone);
    }
}
