/*
 * Robolectric test of the quick-account flow. With allotaccount_switch on, the phone page's
 * quick-account button has the server assign an account and the game is told of the login. The
 * success screen shows the password and saves a screenshot. From there the user sets his own
 * password and binds a phone with an SMS code.
 */
package com.tallerel.sdk.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorvetor.sdk.core.StoragePaths;
import com.lorvetor.stub.StandInServer;
import com.tallerel.sdk.common.app.ResourceHelper.IdRes;
import com.tallerel.sdk.net.request.ServerConfigRequest;
import com.tallerel.sdk.ui.activity.GetAllotAccountSuccessActivity;
import com.tallerel.sdk.ui.activity.LoginActivity;
import com.tallerel.sdk.ui.activity.ModifyAllotPwdActivity;
import com.tallerel.sdk.ui.fragment.PhoneLoginFragment;
import com.tallerel.sdk.ui.fragment.ServerAssignFragment;

import org.junit.Test;

import java.io.File;
import java.time.Duration;

public class AllotAccountTest extends LoginTestBase {

    @Test
    public void quickAccountShowsItsPasswordThenTheUserSetsHisOwnAndBindsAPhone() throws Exception {
        // startSdk sets this switch to 0, so it is turned on here and the config is fetched again
        // before the screen opens.
        server.config.put("allotaccount_switch", 1);
        new ServerConfigRequest().requestConfig();
        LoginActivity screen = login(LoginActivity.class);
        View quick = view(screen, PhoneLoginFragment.class, IdRes.xwBtnAllotAccount);
        assertEquals(View.VISIBLE, quick.getVisibility());
        click(quick);
        assertTrue(shown(screen, ServerAssignFragment.class));
        assertEquals("正在为您分配账号…", ((TextView) view(screen, ServerAssignFragment.class, IdRes.xwTvTips)).getText().toString());

        // The assigned account's name is only known after the game's callback arrives, and is then
        // read from the success screen.
        result();
        GetAllotAccountSuccessActivity success = open(GetAllotAccountSuccessActivity.class, screen);
        String name = ((TextView) success.findViewById(IdRes.xwTvAccount)).getText().toString();
        assertLoggedIn(name, 1);
        StandInServer.Account account = server.account(name);
        // The success screen shows the server's generated password as plain text.
        assertEquals(account.password, ((TextView) success.findViewById(IdRes.xwTvPwd)).getText().toString());
        // Lets work posted up to 600 ms later run. The toast starts with "screenshot saved", and
        // the image is named after the user id under StoragePaths.imageDir.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(lastToast().startsWith("已截图保存"));
        assertTrue(new File(StoragePaths.imageDir + account.userId + ".jpg").exists());

        click(success.findViewById(IdRes.xwTvModifyPwd));
        ModifyAllotPwdActivity setPassword = open(ModifyAllotPwdActivity.class, success);
        assertEquals(name, ((TextView) setPassword.findViewById(IdRes.xwTvUsername)).getText().toString());
        type(setPassword.findViewById(IdRes.xwEtPwd), "mine1234");
        type(setPassword.findViewById(IdRes.xwEtPhone), "13700000001");
        TextView getCode = setPassword.findViewById(IdRes.xwTvGetCode);
        click(getCode);
        // After the code request the link text changes to a countdown. The test waits for it to
        // read 59 before taking the code the server sent.
        waitFor(() -> "59".equals(getCode.getText().toString()));
        type(setPassword.findViewById(IdRes.xwEtCode), server.lastSmsCode("13700000001"));
        click(setPassword.findViewById(IdRes.xwTvEnterGame));

        // Submitting finishes the activity with a "set successfully" toast. The server account
        // then holds the new password and the phone.
        waitFor(setPassword::isFinishing);
        assertEquals("设置成功", lastToast());
        assertEquals("mine1234", account.password);
        assertEquals("13700000001", account.phone);
    }
}
