/*
 * Runs the SDK's login dialog. All eight account fragments sit stacked in one container, and
 * showPage keeps exactly one of them visible. On creation, initFragments must run before
 * loadLoginState, because the page logic hides and shows those fragments and writes into
 * loginFragment. loadLoginState picks the first page or starts a login task from the intent
 * extras, the cached user and the id config. AccountPresenter then runs the tasks and calls back
 * through AccountView. Each callback switches page, fills a form, or reports success to the host
 * and finishes.
 */
package com.tallerel.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.tallerel.framework.base.BasePresenter;
import com.tallerel.framework.utils.BroadcastUtil;
import com.tallerel.framework.utils.ToastUtil;
import com.tallerel.sdk.common.app.AppConfig;
import com.tallerel.sdk.common.app.ResourceHelper.IdRes;
import com.tallerel.sdk.common.app.ResourceHelper.LayoutRes;
import com.tallerel.sdk.common.base.BaseDialogActivity;
import com.tallerel.sdk.common.core.CallbackDispatcher;
import com.tallerel.sdk.common.core.SdkConfigHolder;
import com.tallerel.sdk.common.entity.IdConfigInfo;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.common.user.UserFileStore;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.presenter.AccountPresenter;
import com.tallerel.sdk.ui.fragment.AccountInfoFragment;
import com.tallerel.sdk.ui.fragment.AccountLoginFragment;
import com.tallerel.sdk.ui.fragment.LoginFragment;
import com.tallerel.sdk.ui.fragment.PhoneLoginFragment;
import com.tallerel.sdk.ui.fragment.ResetPasswordFragment;
import com.tallerel.sdk.ui.fragment.ServerAssignFragment;
import com.tallerel.sdk.ui.fragment.TipFragment;
import com.tallerel.sdk.ui.fragment.UserNameFragment;

import java.util.List;

/**
 * Is the AccountView for AccountPresenter. The presenter's current task type (getType) and its
 * data Bundle (getData) decide which page each callback falls back to.
 */
public class LoginActivity extends BaseDialogActivity implements AccountPresenter.AccountView {
    private ServerAssignFragment quickLoginFragment;
    private PhoneLoginFragment phoneLoginFragment;
    private AccountLoginFragment loginFragment;
    private AccountInfoFragment loginLoadingFragment;
    private UserNameFragment loginFailedFragment;
    private LoginFragment registerFragment;
    private ResetPasswordFragment resetPasswordFragment;
    private TipFragment toastFragment;
    /**
     * Static, so other code can check it without an instance. It is set in onCreate and cleared
     * only in finish().
     */
    public static boolean isShowing = false;
    /**
     * Read from the intent extras "name" and "idcard" and passed to the presenter before any task
     * starts.
     */
    private String userName;
    private String idCard;

    @Override
    public BasePresenter initPresenter() {
        // Hands back a new AccountPresenter with this activity as its view. The rest of the class
        // casts mPresenter or getPresenter() to AccountPresenter.
        return createPresenter();
    }

    public AccountPresenter createPresenter() {
        return new AccountPresenter(this);
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, LayoutRes.xwActivityLogin, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowing = true;
        initFragments();
        loadLoginState();
    }

    /**
     * Returns null until onCreate has run initFragments.
     */
    public LoginFragment getRegisterFragment() {
        return registerFragment;
    }

    @Override
    public void finish() {
        super.finish();
        // The flag is cleared after super.finish(), so it reads false from here on even while the
        // window is still closing.
        isShowing = false;
    }

    /**
     * Chooses the first page in a fixed order. An intent loginType of 9 starts quick login and 17
     * opens the account page. With no cached user, the id config's phone registration state
     * decides. With a cached user, the logout flag and the saved token decide between the phone
     * page, an automatic token login (task type 3) and the account page.
     */
    public void loadLoginState() {
        userName = getIntent().getStringExtra("name");
        idCard = getIntent().getStringExtra("idcard");
        ((AccountPresenter) mPresenter).setIdentity(userName, idCard);
        UserInfo cachedUser = UserFileStore.loadCurrentUser();

        int loginType = getIntent().getIntExtra("loginType", -1);
        // Values other than 9 and 17 fall through. For example, a loginType of 5 skips the switch
        // and continues to the cached-user checks below.
        if (loginType != -1)
            switch (loginType) {
                case 9:
                    startQuickLogin();
                    return;
                case 17://账号登录页面
                    showPage(17);
                    return;
            }

        if (cachedUser == null) {
            IdConfigInfo idConfigInfo = SdkConfigHolder.getInstance().getIdConfig();
            // A phone registration state of 1 or 2 opens page 16 (the phone login fragment). A
            // state of 0 or any other value starts quick login. A missing config also opens page
            // 16.
            if (idConfigInfo != null)
                switch (idConfigInfo.getPhoneRegState()) {
                    case 0:
                        startQuickLogin();
                        break;
                    case 1:
                        showPage(16);
                        break;
                    case 2:
                        showPage(16);
                        break;
                    default:
                        startQuickLogin();
                }
            else
                showPage(16);

        } else {
            // The logout flag wins over a cached token. After a logout, page 16 is shown even if
            // the saved token is valid.
            boolean isLogout = AppConfig.getInstance().isLogout();
            if (cachedUser == null || isLogout) {
                showPage(16);
            } else {
                String userName = cachedUser.getUserName();
                String token = cachedUser.getToken();
                String userid = cachedUser.getUserId();
                // A non-empty token starts task type 3. The keys "username", "token" and "userid"
                // are read back from getData() by onCancelled and onLoginFailed to refill the
                // account form.
                if (!TextUtils.isEmpty(token)) {
                    int type = 3;
                    Bundle data = new Bundle();
                    data.putString("username", userName);
                    data.putString("token", token);
                    data.putString("userid", userid);
                    ((AccountPresenter) getPresenter()).startTask(type, data);
                } else {
                    // This needs loginFragment to already have an arguments Bundle, and writes the
                    // saved name into it before the page is shown. The toast then asks the user to
                    // log in again because the session expired.
                    loginFragment.getArguments().putString("username", userName);
                    showPage(17);
                    showToast("登录信息已过期，请重新登录");
                }
            }
        }
    }

    /**
     * Builds all eight fragments and adds them to the same container in one transaction.
     * commitAllowingStateLoss lets the commit go through even after the activity's state has been
     * saved.
     */
    private void initFragments() {
        quickLoginFragment = ServerAssignFragment.newInstance();
        phoneLoginFragment = PhoneLoginFragment.newInstance();
        loginFragment = AccountLoginFragment.newInstance();
        loginLoadingFragment = AccountInfoFragment.newInstance();
        loginFailedFragment = UserNameFragment.newInstance();
        registerFragment = LoginFragment.newInstance();
        resetPasswordFragment = ResetPasswordFragment.newInstance();
        toastFragment = TipFragment.newInstance();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(IdRes.xwLayoutContainer, quickLoginFragment);
        ft.add(IdRes.xwLayoutContainer, phoneLoginFragment);
        ft.add(IdRes.xwLayoutContainer, loginFragment);
        ft.add(IdRes.xwLayoutContainer, loginLoadingFragment);
        ft.add(IdRes.xwLayoutContainer, loginFailedFragment);
        ft.add(IdRes.xwLayoutContainer, registerFragment);
        ft.add(IdRes.xwLayoutContainer, resetPasswordFragment);
        ft.add(IdRes.xwLayoutContainer, toastFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Hides all eight fragments and then shows the one mapped to type. An unmapped type leaves
     * every fragment hidden. Nothing happens while the activity is finishing. For example,
     * showPage(22) hides everything and then shows resetPasswordFragment.
     */
    public void showPage(int type) {
        if (!isFinishing()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(quickLoginFragment);
            ft.hide(phoneLoginFragment);
            ft.hide(loginFragment);
            ft.hide(loginLoadingFragment);
            ft.hide(loginFailedFragment);
            ft.hide(registerFragment);
            ft.hide(resetPasswordFragment);
            ft.hide(toastFragment);

            switch (type) {
                case 16:
                    ft.show(phoneLoginFragment);
                    break;
                case 9:
                    ft.show(quickLoginFragment);
                    break;
                case 17:
                    ft.show(loginFragment);
                    break;
                case 19:
                    // Types 19 and 20 push the presenter's current account name into their
                    // fragment before it becomes visible.
                    loginLoadingFragment.setUserName(((AccountPresenter) getPresenter()).getAccountName());
                    ft.show(loginLoadingFragment);
                    break;
                case 20:
                    loginFailedFragment.setUserName(((AccountPresenter) getPresenter()).getAccountName());
                    ft.show(loginFailedFragment);
                    break;
                case 21:
                    ft.show(registerFragment);
                    break;
                case 22:
                    ft.show(resetPasswordFragment);
                    break;
                case 23:
                    ft.show(toastFragment);
                    break;
            }
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onLoginPending(int loginType) {
        // Type 4 is the quick-login task started by startQuickLogin. It keeps its own loading
        // state on page 9 rather than switching to page 19.
        if (loginType == 4) return;
        showPage(19);
    }

    @Override
    public void onCancelled() {
        // After a cancel, task type 1 returns to page 16 and every other type returns to page 17.
        // Type 3 also refills the account form from the saved name, token and user id the task
        // started with.
        int loginType = ((AccountPresenter) getPresenter()).getType();
        if (loginType == 1) {
            showPage(16);
        } else {
            showPage(17);
            if (loginType == 3) {
                Bundle data = ((AccountPresenter) getPresenter()).getData();
                String username = data.getString("username");
                String token = data.getString("token");
                String currUid = data.getString("userid");
                loginFragment.fillSavedAccount(username, token, currUid);
            }
        }
    }

    @Override
    public void onLoginSuccess(int loginType) {
        // Clearing the logout flag lets the next loadLoginState with a cached token try automatic
        // login again.
        AppConfig.getInstance().setLogout(false);
        notifyLoginSuccess();
        // For quick login (type 4), the current user is handed to GetAllotAccountSuccessActivity
        // under the extra "curr_userinfo" before this dialog finishes.
        if (loginType == 4) {
            Intent intent = new Intent(this, GetAllotAccountSuccessActivity.class);
            UserInfo userInfo = UserAccessor.getCurrentUser();
            intent.putExtra("curr_userinfo", userInfo);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onLoginFailed() {
        // Uses the same fallbacks as onCancelled, except that type 4 stays on page 9 and shows the
        // allocation-failure state there.
        int loginType = ((AccountPresenter) getPresenter()).getType();
        if (loginType == 4) {
            showPage(9);
            quickLoginFragment.showAllocationFailed();
        } else if (loginType == 1) {
            showPage(16);
        } else {
            showPage(17);
            if (loginType == 3) {
                Bundle data = ((AccountPresenter) getPresenter()).getData();
                String username = data.getString("username");
                String token = data.getString("token");
                String currUid = data.getString("userid");
                loginFragment.fillSavedAccount(username, token, currUid);
            }
        }
    }

    @Override
    public void onTokenExpired() {
        if (loginFragment != null) {
            loginFragment.clearPassword();
        }
    }

    @Override
    public void onRegistering() {
        // Page 23 is the tip fragment. Registration and password reset both reuse it as a progress
        // message.
        showPage(23);
        toastFragment.showTip("正在注册，请稍候...");
    }

    @Override
    public void onRegisterSuccess() {
        // Reports success through the same broadcast and callback as onLoginSuccess. Unlike
        // onLoginSuccess, it leaves the logout flag as it is.
        notifyLoginSuccess();
        finish();
    }

    @Override
    public void onRegisterFailed() {
        showPage(21);
    }

    @Override
    public void showResetLoading() {
        showPage(23);
        toastFragment.showTip("正在重置密码…");
    }

    @Override
    public void onCredentialsReady(String userName, String newPwd) {
        // After a password reset, the reset form is cleared and the account page opens pre-filled
        // with the new name and password.
        ToastUtil.show("密码重置成功");

        if (resetPasswordFragment != null) {
            resetPasswordFragment.resetFields();
        }

        showPage(17);
        if (loginFragment != null) {
            loginFragment.fillAccount(userName, newPwd);
        }
    }

    @Override
    public void onResetFailed() {
        showPage(22);
    }

    @Override
    public void onAccountsLoaded(List<UserInfo> userInfos, int loginType) {
        // Type 0 sends the list to both loginFragment and loginLoadingFragment. Any other type
        // updates only the phone login fragment.
        if (loginType == 0) {
            loginFragment.setAccounts(userInfos);
            loginLoadingFragment.setUserList(userInfos);
        } else {
            phoneLoginFragment.updateAccounts(userInfos);
        }
    }

    @Override
    protected boolean isCustomLayout() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels the running presenter task and reports a login failure with an empty
        // message. It still returns super's result, so the default back handling also runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ((AccountPresenter) mPresenter).cancel();
            CallbackDispatcher.notifyLoginFailed("");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The broadcast always goes out. The host callback is made only when a current user exists,
     * and it carries that user's id, app token, registration flag and info JSON.
     */
    private void notifyLoginSuccess() {
        BroadcastUtil.sendBroadcast(new Intent("com.tallerel.sdk.LOGIN_SUCCESS"));
        UserInfo ui = UserAccessor.getCurrentUser();
        if (ui != null) {
            CallbackDispatcher.notifyLoginSuccess(ui.getUserId(), ui.getAppToken(), ui.getIsAppReg(), ui.getInfoJson());
        }
    }

    /**
     * Starts task type 4 with an empty Bundle, then shows page 9 in its loading state.
     * onLoginSuccess or onLoginFailed later takes it out of that state.
     */
    public void startQuickLogin() {
        int type = 4;
        Bundle data = new Bundle();
        ((AccountPresenter) getPresenter()).startTask(type, data);
        showPage(9);
        quickLoginFragment.showLoading();
    }

    public void showLoginPage() {
        showPage(17);
    }
}
