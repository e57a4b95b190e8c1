/*
 * Robolectric tests of the phone page. A phone number and SMS code log in to an account named
 * after the phone, which is saved and shown on the page and in its drop-down the next time the
 * screen opens. A wrong code brings an error toast and no callback.
 */
package com.tallerel.sdk.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tallerel.sdk.common.app.AppConfig;
import com.tallerel.sdk.common.app.ResourceHelper.IdRes;
import com.tallerel.sdk.common.user.UserFileStore;
import com.tallerel.sdk.ui.activity.LoginActivity;
import com.tallerel.sdk.ui.fragment.PhoneLoginFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class PhoneLoginTest extends LoginTestBase {

    @Test
    public void phoneAndSmsCodeLogInAndThePhonePageListsThePhoneNextTime() throws Exception {
        LoginActivity screen = login(LoginActivity.class);
        // With allotaccount_switch left at 0 by startSdk, the quick-account button is hidden.
        assertEquals(View.GONE, view(screen, PhoneLoginFragment.class, IdRes.xwBtnAllotAccount).getVisibility());
        String code = getCode(screen, "13800000001");

        type(view(screen, PhoneLoginFragment.class, IdRes.xwEtCode), code);
        click(view(screen, PhoneLoginFragment.class, IdRes.xwBtnEnterGame));

        // The server account is looked up by the phone number, which is its user name here.
        assertLoggedIn("13800000001", 1);
        assertEquals("13800000001", UserFileStore.loadCurrentUser().getPhone());

        AppConfig.getInstance().setLogout(true);  // switched account: the login screen opens again
        LoginActivity again = login(LoginActivity.class);
        TextView phone = view(again, PhoneLoginFragment.class, IdRes.xwEtPhone);
        // The phone field is filled from the saved user after the page opens, hence the poll.
        waitFor(() -> phone.length() > 0);
        assertEquals("13800000001", phone.getText().toString());
        click(view(again, PhoneLoginFragment.class, IdRes.xwIvMore));
        // As on the account page, the popup needs 300 ms of looper time and a manual layout before
        // its rows exist. The one saved phone gives one row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(IdRes.xwRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 400, 400);
        assertEquals(1, list.getChildCount());
        assertEquals("13800000001", ((TextView) list.getChildAt(0).findViewById(IdRes.xwTv)).getText().toString());
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        LoginActivity screen = login(LoginActivity.class);
        getCode(screen, "13800000002");

        type(view(screen, PhoneLoginFragment.class, IdRes.xwEtCode), "wrong");
        click(view(screen, PhoneLoginFragment.class, IdRes.xwBtnEnterGame));

        // After the "code is wrong" toast the phone page must be visible again, and the game must
        // have received nothing.
        waitFor(() -> "验证码错误".equals(lastToast()));
        waitFor(() -> shown(screen, PhoneLoginFragment.class));
        assertTrue(results.isEmpty());
    }

    /** Types the phone, taps 获取验证码 and returns the code the server sent to it. */
    private String getCode(LoginActivity screen, String phone) throws Exception {
        type(view(screen, PhoneLoginFragment.class, IdRes.xwEtPhone), phone);
        click(view(screen, PhoneLoginFragment.class, IdRes.xwTvGetCode));
        // The code is read only after the "code sent, please check" toast, so lastSmsCode returns
        // the code from this request.
        waitFor(() -> "验证码发送成功，请注意查收".equals(lastToast()));
        return server.lastSmsCode(phone);
    }
}
