/*
 * Checks that three security screens refuse bad input. The cases are a phone binding with no
 * number or a wrong code, a new password shorter than four characters, and an ID card number with
 * a wrong check digit. Each test opens its screen directly for a freshly logged-in account and
 * acts on it. It then checks the toast and that the server account was left unchanged.
 */
package com.tallerel.sdk.ui.security;

import static com.lorvetor.sdk.TestServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.ui.activity.BindPhoneActivity;
import com.tallerel.sdk.ui.activity.IdentityCollectActivity;
import com.tallerel.sdk.ui.activity.ModifyPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SecurityChecksTest extends SecurityTestBase {

    /**
     * Opens a screen of the given class directly, with the user in the curr_userinfo extra,
     * without going through the more screen.
     */
    private Activity screen(Class<?> cls, UserInfo user) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("curr_userinfo", user));
    }

    /**
     * A toast that follows a server reply may not be there after a single idle, so this polls the
     * latest toast text until it equals text.
     */
    private static void toastSays(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void bindingNeedsAPhoneAndItsRightCode() throws Exception {
        Activity bind = screen(BindPhoneActivity.class, login("sec_chk_phone", "pw1234"));
        click(bind, "xw_tv_get_code");
        assertEquals("请输入手机号", toast());

        type(bind, "xw_et_phone", "15880080031");
        // Prefixing a 0 to the code the server sent makes the entered code differ from it in every
        // case, so the bind is expected to fail.
        type(bind, "xw_et_code", "0" + askCode(bind, "xw_tv_get_code", "15880080031"));
        click(bind, "xw_btn_bind_phone");
        toastSays("验证码错误");
        assertEquals("", server.account("sec_chk_phone").phone);
    }

    @Test
    public void aNewPasswordShorterThanFourIsNotSent() throws Exception {
        // Only the new password breaks the length rule here; the old one is correct, so the length
        // check is what keeps the password unchanged.
        Activity modify = screen(ModifyPwdActivity.class, login("sec_chk_pwd", "pw1234"));
        type(modify, "xw_et_old_pwd", "pw1234");
        type(modify, "xw_et_new_pwd", "abc");
        click(modify, "xw_btn_ok");
        assertEquals("请输入4-16位新密码", toast());
        assertEquals("pw1234", server.account("sec_chk_pwd").password);
    }

    @Test
    public void anIdCardWithAWrongCheckDigitIsRefused() throws Exception {
        Activity form = screen(IdentityCollectActivity.class, login("sec_chk_id", "pw1234"));
        type(form, "xw_et_username", "张三");
        // This number differs from the accepted one in IdentityTest only in its last character.
        type(form, "xw_et_card", "110105194912310021");
        click(form, "xw_btn_submit");
        toastSays("姓名或身份证号码有误");
        assertEquals("", server.account("sec_chk_id").idcard);
    }
}
