/*
 * Drives the password change end to end. A logged-in account opens the more screen and taps the
 * modify-password row, then types the old and new passwords and confirms. The test then checks
 * that the server account holds the new password and that the expected success toast was shown.
 */
package com.tallerel.sdk.ui.security;

import static com.lorvetor.sdk.TestServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.ui.activity.ModifyPwdActivity;
import com.tallerel.sdk.ui.activity.MoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest extends SecurityTestBase {

    @Test
    public void changeThePasswordWithTheOldOne() throws Exception {
        UserInfo user = login("sec_pwd", "old123");
        Activity more = open(new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class).putExtra("curr_userinfo", user));
        click(more, "xw_tv_modify_pwd");   // 修改密码
        final Activity modify = open(next(more));
        assertEquals(ModifyPwdActivity.class, modify.getClass());

        type(modify, "xw_et_old_pwd", "old123");
        type(modify, "xw_et_new_pwd", "new456");
        click(modify, "xw_btn_ok");
        // Waits until the screen is finishing before reading the server account, so the check does
        // not run while the old password may still be stored.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return modify.isFinishing();
            }
        });
        assertEquals("new456", server.account("sec_pwd").password);
        assertEquals("修改成功", toast());
    }
}
