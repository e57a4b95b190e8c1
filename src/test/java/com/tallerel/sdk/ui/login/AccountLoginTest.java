/*
 * Robolectric tests of the account-name login page reached from the phone page, of the
 * saved-accounts drop-down, of automatic login with a saved token and what happens when that token
 * has expired, and of the page's input checks. Each test starts the SDK login through
 * LoginTestBase.login and drives the fragments with type and click. It then checks either the game
 * listener's result through assertLoggedIn or the latest toast. The synchronized blocks on server
 * rely on the server answering only after the block is left, so the test can inspect the screen
 * while a request is still pending.
 */
package com.tallerel.sdk.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallerel.sdk.common.app.AppConfig;
import com.tallerel.sdk.common.app.ResourceHelper.IdRes;
import com.tallerel.sdk.common.user.UserFileStore;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.net.request.ServerConfigRequest;
import com.tallerel.sdk.ui.activity.LoginActivity;
import com.tallerel.sdk.ui.activity.MoreActivity;
import com.tallerel.sdk.ui.fragment.AccountInfoFragment;
import com.tallerel.sdk.ui.fragment.AccountLoginFragment;
import com.tallerel.sdk.ui.fragment.PhoneLoginFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class AccountLoginTest extends LoginTestBase {

    /**
     * The account exists only on the server and has not logged in before in this test, so isAppReg
     * is expected to be 1, unlike the users made by savedUser in later tests, which expect 0.
     */
    @Test
    public void accountLoginTellsTheGameAndSavesTheUser() throws Exception {
        server.addAccount("acc_login", "pw1234");
        LoginActivity screen = login(LoginActivity.class);
        // With no saved user the screen opens on the phone page. The account page is another
        // fragment of the same activity, reached through its link.
        assertTrue(shown(screen, PhoneLoginFragment.class));
        click(view(screen, PhoneLoginFragment.class, IdRes.xwTvAccountLogin));
        assertTrue(shown(screen, AccountLoginFragment.class));

        type(view(screen, AccountLoginFragment.class, IdRes.xwEtUsername), "acc_login");
        type(view(screen, AccountLoginFragment.class, IdRes.xwEtPwd), "pw1234");
        click(view(screen, AccountLoginFragment.class, IdRes.xwBtnEnterGame));

        assertLoggedIn("acc_login", 1);
        // Success closes the whole login activity, not just the account page.
        assertTrue(screen.isFinishing());
    }

    /**
     * Two users are saved by earlier logins. The logout flag makes the screen open with the form
     * instead of the info page that the third test gets without it.
     */
    @Test
    public void savedAccountsDropDownDeletesOneAndLogsInWithTheOthersToken() throws Exception {
        UserInfo first = savedUser("acc_drop1", "pw1111");
        UserInfo second = savedUser("acc_drop2", "pw2222");
        AppConfig.getInstance().setLogout(true);
        // Even with the quick-account switch on and the config fetched again, the quick-account
        // button is expected to stay GONE while saved users exist.
        server.config.put("allotaccount_switch", 1);
        new ServerConfigRequest().requestConfig();
        LoginActivity screen = login(LoginActivity.class);
        assertEquals(View.GONE, view(screen, PhoneLoginFragment.class, IdRes.xwBtnAllotAccount).getVisibility());
        click(view(screen, PhoneLoginFragment.class, IdRes.xwTvAccountLogin));
        TextView name = view(screen, AccountLoginFragment.class, IdRes.xwEtUsername);
        // The name field is filled from the saved users after the page opens, so the test polls
        // until it has text.
        waitFor(() -> name.length() > 0);

        click(view(screen, AccountLoginFragment.class, IdRes.xwIvMore));
        // Advances the main looper 300 ms so that work posted with a delay up to then runs and the
        // drop-down appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(IdRes.xwRecyclerView);
        // Robolectric does no layout on its own. Measuring the list and laying it out in a 400x400
        // box makes the RecyclerView bind its rows, so the child count reflects the two saved
        // users.
        list.measure(0, 0);
        list.layout(0, 0, 400, 400);
        assertEquals(2, list.getChildCount());
        // The user saved last, acc_drop2, is in the first row.
        assertEquals("acc_drop2", ((TextView) list.getChildAt(0).findViewById(IdRes.xwTv)).getText().toString());
        click(list.getChildAt(0).findViewById(IdRes.xwIvDelete));
        assertNull(UserFileStore.loadUserById(second.getUserId()));

        // Laying the list out again rebinds it after the deletion, so row 0 now holds acc_drop1.
        list.layout(0, 0, 400, 400);
        click(list.getChildAt(0));
        assertEquals("acc_drop1", name.getText().toString());
        // Picking the row fills the name and puts the fixed text asserted here in the password
        // field, not pw1111.
        assertEquals("XXXXXXXXXX", ((TextView) view(screen, AccountLoginFragment.class, IdRes.xwEtPwd)).getText().toString());
        click(view(screen, AccountLoginFragment.class, IdRes.xwBtnEnterGame));

        // The login uses the saved token. isAppReg is 0, and the server still holds the same token
        // that savedUser saved.
        assertLoggedIn("acc_drop1", 0);
        assertEquals(first.getToken(), server.account("acc_drop1").token);
    }

    /**
     * A saved user with no logout flag skips the form and shows AccountInfoFragment, whose More
     * button opens MoreActivity. The login is reported only after the menu closes and the login
     * screen resumes.
     */
    @Test
    public void savedTokenLogsInAutomaticallyAndItsMoreMenuShowsTheUser() throws Exception {
        savedUser("acc_auto", "pw1234");
        LoginActivity screen;
        synchronized (server) { // the server answers nothing while the user looks at the menu
            screen = login(LoginActivity.class);
            waitFor(() -> shown(screen, AccountInfoFragment.class));
            assertEquals("acc_auto", ((TextView) view(screen, AccountInfoFragment.class, IdRes.xwTvUsername)).getText().toString());

            assertTrue(view(screen, AccountInfoFragment.class, IdRes.xwIvMore).isShown());
            click(view(screen, AccountInfoFragment.class, IdRes.xwIvMore));
            MoreActivity more = open(MoreActivity.class, screen);
            assertEquals("当前用户：acc_auto", ((TextView) more.findViewById(IdRes.xwTvUsername)).getText().toString());
            assertEquals("绑定手机号", ((TextView) more.findViewById(IdRes.xwTvBindPhone)).getText().toString());
            assertEquals("修改密码", ((TextView) more.findViewById(IdRes.xwTvModifyPwd)).getText().toString());
            click(more.findViewById(IdRes.xwIvBack));
            assertTrue(more.isFinishing());
        }
        // Sleeps past the login's 3 s wait while the menu was on top. results must still be empty
        // at that point.
        Thread.sleep(3500);
        idle();
        assertTrue(results.isEmpty());

        // Bringing LoginActivity back to the front through its controller is what leads to the
        // success callback with isAppReg 0.
        resume(screen);
        assertLoggedIn("acc_auto", 0);
    }

    @Test
    public void expiredSavedTokenFallsBackToTheAccountPage() throws Exception {
        UserInfo user = savedUser("acc_expired", "pw1234");
        // Replacing the server's token makes the token saved on the device stale.
        server.account("acc_expired").token = "changed_elsewhere";
        LoginActivity screen;
        synchronized (server) { // the saved accounts are loaded before the server answers
            screen = login(LoginActivity.class);
            TextView name = view(screen, AccountLoginFragment.class, IdRes.xwEtUsername);
            waitFor(() -> name.length() > 0);
        }
        // Once the server refuses the token, the screen falls back to the account page.
        waitFor(() -> shown(screen, AccountLoginFragment.class));

        // The toast says the login has expired. The name stays, the password is empty, the saved
        // token is cleared to an empty string, and the game gets no callback.
        assertEquals("登录已失效，请重新登录", lastToast());
        assertEquals("acc_expired", ((TextView) view(screen, AccountLoginFragment.class, IdRes.xwEtUsername)).getText().toString());
        assertEquals("", ((TextView) view(screen, AccountLoginFragment.class, IdRes.xwEtPwd)).getText().toString());
        assertEquals("", UserFileStore.loadUserById(user.getUserId()).getToken());
        assertTrue(results.isEmpty());
    }

    /**
     * Checks run before any request. An empty name gives the 4–20 character account message. Then
     * a 9-character name with the 3-character password 123 passes the name check and gives the
     * 4–16 character password message.
     */
    @Test
    public void accountPageChecksTheNameAndThePasswordLength() throws Exception {
        LoginActivity screen = login(LoginActivity.class);
        click(view(screen, PhoneLoginFragment.class, IdRes.xwTvAccountLogin));
        click(view(screen, AccountLoginFragment.class, IdRes.xwBtnEnterGame));
        assertEquals("请输入4-20位账号", lastToast());

        type(view(screen, AccountLoginFragment.class, IdRes.xwEtUsername), "acc_short");
        type(view(screen, AccountLoginFragment.class, IdRes.xwEtPwd), "123");
        click(view(screen, AccountLoginFragment.class, IdRes.xwBtnEnterGame));
        assertEquals("请输入4-16位密码", lastToast());
    }
}
