/*
 * Robolectric tests of registration through the phone page's fast-register link. A registered
 * account logs in and closes the screen. When realnameauth_regbefore is 2, real-name collection
 * comes first and its name and ID number end up on the new account. An unticked agreement stops
 * registration with the server holding no such account.
 */
package com.tallerel.sdk.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.tallerel.sdk.common.app.ResourceHelper.IdRes;
import com.tallerel.sdk.net.request.ServerConfigRequest;
import com.tallerel.sdk.ui.activity.IdentityCollectBeforeRegisterActivity;
import com.tallerel.sdk.ui.activity.LoginActivity;
import com.tallerel.sdk.ui.fragment.LoginFragment;
import com.tallerel.sdk.ui.fragment.PhoneLoginFragment;

import org.junit.Test;

public class RegisterTest extends LoginTestBase {

    @Test
    public void registerCreatesTheAccountAndLogsIn() throws Exception {
        LoginActivity screen = login(LoginActivity.class);
        register(screen, "reg_user", "pw1234", true);

        // A new registration reports isAppReg 1, and the server stores the typed password.
        assertLoggedIn("reg_user", 1);
        assertEquals("pw1234", server.account("reg_user").password);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mandatoryRealNameComesBeforeRegisterAndGoesWithIt() throws Exception {
        // With this value the SDK opens IdentityCollectBeforeRegisterActivity instead of
        // LoginActivity, and the test expects the form's close and quick-account buttons to be
        // hidden.
        server.config.put("realnameauth_regbefore", 2);
        new ServerConfigRequest().requestConfig();
        IdentityCollectBeforeRegisterActivity realName = login(IdentityCollectBeforeRegisterActivity.class);
        assertEquals(View.GONE, realName.findViewById(IdRes.xwIvClose).getVisibility());
        assertEquals(View.GONE, realName.findViewById(IdRes.xwBtnAllotAccount).getVisibility());

        type(realName.findViewById(IdRes.xwEtUsername), "张三");
        type(realName.findViewById(IdRes.xwEtCard), "11010519491231002X");
        click(realName.findViewById(IdRes.xwBtnSubmit));
        // The form finishes and then starts LoginActivity, so open reads that intent from the
        // form, not from the game.
        waitFor(realName::isFinishing);

        LoginActivity screen = open(LoginActivity.class, realName);
        register(screen, "reg_named", "pw1234", true);
        // Waits for the login callback so the registration has reached the server before its
        // stored ID number and name are checked.
        result();
        assertEquals("11010519491231002X", server.account("reg_named").idcard);
        assertEquals("张三", server.account("reg_named").name);
    }

    @Test
    public void registerNeedsTheAgreementTicked() throws Exception {
        LoginActivity screen = login(LoginActivity.class);
        register(screen, "reg_unticked", "pw1234", false);

        // The toast asks the user to tick the user agreement, and the server has no account of
        // that name.
        assertEquals("请勾选用户协议", lastToast());
        assertNull(server.account("reg_unticked"));
    }

    /** From the phone page: 快速注册, type name and password, tick the agreement or not, tap register. */
    private void register(LoginActivity screen, String name, String password, boolean agree) {
        click(view(screen, PhoneLoginFragment.class, IdRes.xwTvFastRegister));
        assertTrue(shown(screen, LoginFragment.class));
        type(view(screen, LoginFragment.class, IdRes.xwEtUsername), name);
        type(view(screen, LoginFragment.class, IdRes.xwEtPwd), password);
        ((CheckBox) view(screen, LoginFragment.class, IdRes.xwCbLicence)).setChecked(agree);
        click(view(screen, LoginFragment.class, IdRes.xwBtnRegister));
    }
}
