/*
 * Covers a phone-only account setting a password and then changing it, both with SMS codes. The
 * user logs in with a code requested for the phone, read back from the server and sent through the
 * phone login request. The more screen's password row opens the setting screen, and JumpHelper
 * then opens the modify-by-phone screen. After each submit the test waits for the server account,
 * named by the phone number, to hold the new password.
 */
package com.tallerel.sdk.ui.security;

import static com.lorvetor.sdk.TestServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.tallerel.sdk.common.helper.JumpHelper;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.net.request.PhoneLoginRequest;
import com.tallerel.sdk.net.request.SmsCodeRequest;
import com.tallerel.sdk.ui.activity.ModifyPwdByPhoneActivity;
import com.tallerel.sdk.ui.activity.MoreActivity;
import com.tallerel.sdk.ui.activity.SettingPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SetPasswordBySmsTest extends SecurityTestBase {
    private static final String PHONE = "15880080021";

    @Test
    public void aPhoneUserSetsAPasswordWithCodesSentToThePhone() throws Exception {
        new SmsCodeRequest().requestSmsCode("", "", PHONE, 1);
        // The login code is the one the server recorded for the phone after the request above.
        UserInfo user = new PhoneLoginRequest().loginByPhone(PHONE, server.lastSmsCode(PHONE), "", "").getUserInfo();
        UserAccessor.setCurrentUser(user);

        Activity more = open(new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class).putExtra("curr_userinfo", user));
        click(more, "xw_tv_modify_pwd");   // 设置密码
        Activity setting = open(next(more));
        assertEquals(SettingPwdActivity.class, setting.getClass());
        type(setting, "xw_et_code", askCode(setting, "xw_tv_get_code", PHONE));
        type(setting, "xw_et_pwd", "set123");
        click(setting, "xw_btn_submit");
        passwordBecomes("set123");

        JumpHelper.openModifyPwdByPhone(UserAccessor.getCurrentUser());   // the personal centre's row for phone users
        // The started screen is read from the more screen's shadow, so the jump is expected to
        // have been launched from it.
        Activity byPhone = open(next(more));
        assertEquals(ModifyPwdByPhoneActivity.class, byPhone.getClass());
        type(byPhone, "xw_et_code", askCode(byPhone, "xw_tv_get_code", PHONE));
        type(byPhone, "xw_et_pwd", "again456");
        click(byPhone, "xw_btn_ok");
        passwordBecomes("again456");
    }

    /**
     * Polls rather than checking once, because the change reaches the server only after the
     * submit's request; the phone account is looked up by the phone number as its name.
     */
    private static void passwordBecomes(final String password) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return password.equals(server.account(PHONE).password);
            }
        });
    }
}
