package com.tallerel.sdk.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tallerel.sdk.common.app.ResourceHelper.IdRes;
import com.tallerel.sdk.common.user.UserFileStore;
import com.tallerel.sdk.ui.activity.LoginActivity;
import com.tallerel.sdk.ui.fragment.PhoneLoginFragment;

import org.junit.Test;

public class PhoneLoginTest extends LoginTestBase {

    @Test
    public void phoneAndSmsCodeLogIn() throws Exception {
        LoginActivity screen = login(LoginActivity.class);
        assertEquals(View.GONE, view(screen, PhoneLoginFragment.class, IdRes.xwBtnAllotAccount).getVisibility());
        String code = getCode(screen, "13800000001");

        type(view(screen, PhoneLoginFragment.class, IdRes.xwEtCode), code);
        click(view(screen, PhoneLoginFragment.class, IdRes.xwBtnEnterGame));

        assertLoggedIn("13800000001", 1);
        assertEquals("13800000001", UserFileStore.loadCurrentUser().getPhone());
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        LoginActivity screen = login(LoginActivity.class);
        getCode(screen, "13800000002");

        type(view(screen, PhoneLoginFragment.class, IdRes.xwEtCode), "wrong");
        click(view(screen, PhoneLoginFragment.class, IdRes.xwBtnEnterGame));

        waitFor(() -> "验证码错误".equals(lastToast()));
        waitFor(() -> shown(screen, PhoneLoginFragment.class));
        assertTrue(results.isEmpty());
    }

    /** Types the phone, taps 获取验证码 and returns the code the server sent to it. */
    private String getCode(LoginActivity screen, String phone) throws Exception {
        type(view(screen, PhoneLoginFragment.class, IdRes.xwEtPhone), phone);
        click(view(screen, PhoneLoginFragment.class, IdRes.xwTvGetCode));
        waitFor(() -> "验证码发送成功，请注意查收".equals(lastToast()));
        return server.lastSmsCode(phone);
    }
}
