/*
 * Robolectric test of password recovery. The find-password link on the account page opens
 * ResetPasswordFragment, and an SMS code goes to the phone bound to the server account. Submitting
 * the code with a new password shows a waiting tip, then returns to the account page with the name
 * filled in, so the new password logs in.
 */
package com.tallerel.sdk.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.tallerel.sdk.common.app.ResourceHelper.IdRes;
import com.tallerel.sdk.ui.activity.LoginActivity;
import com.tallerel.sdk.ui.fragment.AccountLoginFragment;
import com.tallerel.sdk.ui.fragment.PhoneLoginFragment;
import com.tallerel.sdk.ui.fragment.ResetPasswordFragment;
import com.tallerel.sdk.ui.fragment.TipFragment;

import org.junit.Test;

public class FindPasswordTest extends LoginTestBase {

    @Test
    public void codeSentToTheBoundPhoneSetsANewPasswordToLogInWith() throws Exception {
        // addAccount returns the server's account, so the bound phone is set on it directly.
        server.addAccount("acc_forgot", "oldpw1").phone = "13600000001";
        LoginActivity screen = login(LoginActivity.class);
        click(view(screen, PhoneLoginFragment.class, IdRes.xwTvAccountLogin));
        click(view(screen, AccountLoginFragment.class, IdRes.xwTvFindPwd));
        assertTrue(shown(screen, ResetPasswordFragment.class));

        type(view(screen, ResetPasswordFragment.class, IdRes.xwEtUsername), "acc_forgot");
        click(view(screen, ResetPasswordFragment.class, IdRes.xwTvGetCode));
        // Waits for the "code sent, please check" toast before asking the server for the last code
        // sent to that phone.
        waitFor(() -> "验证码发送成功，请注意查收".equals(lastToast()));
        type(view(screen, ResetPasswordFragment.class, IdRes.xwEtCode), server.lastSmsCode("13600000001"));
        type(view(screen, ResetPasswordFragment.class, IdRes.xwEtPwd), "newpw1");
        synchronized (server) { // the tip stays while the server has not answered
            click(view(screen, ResetPasswordFragment.class, IdRes.xwBtnSubmit));
            assertTrue(shown(screen, TipFragment.class));
            assertEquals("正在重置密码…", ((TextView) view(screen, TipFragment.class, IdRes.tvTips)).getText().toString());
        }

        // After the server answers, the tip gives way to the account page and a "password reset
        // succeeded" toast. The enter button then logs in with isAppReg 1 without anything being
        // typed.
        waitFor(() -> shown(screen, AccountLoginFragment.class));
        assertEquals("密码重置成功", lastToast());
        assertEquals("newpw1", server.account("acc_forgot").password);
        assertEquals("acc_forgot", ((TextView) view(screen, AccountLoginFragment.class, IdRes.xwEtUsername)).getText().toString());
        click(view(screen, AccountLoginFragment.class, IdRes.xwBtnEnterGame));
        assertLoggedIn("acc_forgot", 1);
    }
}
