/*
 * Shows the account-and-password login form, fills it from saved accounts and hands the entered
 * credentials to the activity's AccountPresenter. onViewCreated binds the views and calls
 * bindListeners, which hides the clear and toggle icons and attaches the focus, touch, key, editor
 * and text listeners. The form has two modes, held in savedPasswordUsed and token: when a saved
 * account with a token is filled in, the password box shows a fixed mask and submitLogin sends the
 * token and user id instead of a password. Any change to the password text drops back to plain
 * password mode. setAccounts feeds the dropdown popup, whose delete and select events come back
 * through onAccountDeleted and onAccountSelected.
 */
package com.tallerel.sdk.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallerel.framework.base.BaseFragment;
import com.tallerel.framework.utils.ToastUtil;
import com.tallerel.sdk.common.app.DeviceInfo;
import com.tallerel.sdk.common.app.QqUtil;
import com.tallerel.sdk.common.app.ResourceHelper;
import com.tallerel.sdk.common.core.SdkConfigHolder;
import com.tallerel.sdk.common.entity.ServiceInfo;
import com.tallerel.sdk.common.user.UserFileStore;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.presenter.AccountPresenter;
import com.tallerel.sdk.ui.activity.LoginActivity;
import com.tallerel.sdk.ui.dialog.AccountsPopup;

import java.util.ArrayList;
import java.util.List;

public class AccountLoginFragment extends BaseFragment implements View.OnClickListener, AccountsPopup.AccountPopupListener {

    LinearLayout dropdownAnchor;

    ImageView clearAccountIcon;

    ImageView clearPasswordIcon;

    ImageView dropdownIcon;

    AccountsPopup accountPopup;

    private LoginActivity activity;

    private EditText accountInput, passwordInput;

    private TextView phoneLoginLink, qqText, serviceLink, forgetPasswordLink, registerLink;

    private Button loginButton;

    private ImageButton passwordToggleButton;

    /**
     * Backing list for the dropdown popup; the popup gets this same list, so a position it reports
     * indexes straight into it.
     */
    private List<UserInfo> accounts = new ArrayList<>();

    private String serviceQq, serviceKey;

    /**
     * True only while the password box holds the mask for a stored token. fillSavedAccount and
     * onAccountSelected set it, and passwordWatcher clears it on every password text change.
     */
    private boolean savedPasswordUsed;

    /**
     * Sent with login type 3; passwordWatcher resets token to empty on every password edit.
     */
    private String token, userId;

    /**
     * Ten characters shown in place of a real password while a token is in use; its length is used
     * to put the cursor at the end.
     */
    private final String maskPlaceholder = "XXXXXXXXXX";

    public AccountLoginFragment() {

    }

    /**
     * Attaches an empty Bundle so getArguments is not null; a caller may add a "username" entry
     * for onViewCreated to prefill.
     */
    public static AccountLoginFragment newInstance() {
        AccountLoginFragment fragment = new AccountLoginFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }


    @Override
    protected int getLayoutResId() {
        return ResourceHelper.LayoutRes.xwFragmentLoginByAccount;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dropdownAnchor = (LinearLayout) view.findViewById(ResourceHelper.IdRes.xwLlUsername);
        clearAccountIcon = (ImageView) view.findViewById(ResourceHelper.IdRes.xwIvClearAccount);
        clearPasswordIcon = (ImageView) view.findViewById(ResourceHelper.IdRes.xwIvClearPwd);
        dropdownIcon = (ImageView) view.findViewById(ResourceHelper.IdRes.xwIvMore);
        accountInput = (EditText) view.findViewById(ResourceHelper.IdRes.xwEtUsername);
        passwordInput = (EditText) view.findViewById(ResourceHelper.IdRes.xwEtPwd);
        phoneLoginLink = (TextView) view.findViewById(ResourceHelper.IdRes.xwTvPhoneLogin);
        forgetPasswordLink = (TextView) view.findViewById(ResourceHelper.IdRes.xwTvFindPwd);
        registerLink = (TextView) view.findViewById(ResourceHelper.IdRes.xwTvFastRegister);
        loginButton = (Button) view.findViewById(ResourceHelper.IdRes.xwBtnEnterGame);
        passwordToggleButton = (ImageButton) view.findViewById(ResourceHelper.IdRes.xwIvTogglePwd);

        qqText = (TextView) view.findViewById(ResourceHelper.IdRes.xwTvContactQq);
        serviceLink = (TextView) view.findViewById(ResourceHelper.IdRes.xwTvContact);

        clearAccountIcon.setOnClickListener(this);
        clearPasswordIcon.setOnClickListener(this);
        dropdownIcon.setOnClickListener(this);

        loginButton.setOnClickListener(this);
        phoneLoginLink.setOnClickListener(this);
        registerLink.setOnClickListener(this);
        forgetPasswordLink.setOnClickListener(this);
        passwordToggleButton.setOnClickListener(this);
        qqText.setOnClickListener(this);
        serviceLink.setOnClickListener(this);

        qqText.setVisibility(View.GONE);
        qqText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        qqText.getPaint().setAntiAlias(true);
        serviceLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        serviceLink.getPaint().setAntiAlias(true);

        // The prefilled name is removed once used, so a later onViewCreated on this instance does
        // not overwrite the account box again.
        if (getArguments() != null && getArguments().containsKey("username")) {
            accountInput.setText(getArguments().getString("username"));
            getArguments().remove("username");
        }

        // Without a ServiceInfo, serviceQq stays null and the concatenation below renders it as
        // the text "null"; the QQ label was hidden above either way.
        ServiceInfo serviceInfo = SdkConfigHolder.getInstance().getServiceInfo();
        if (serviceInfo != null) {
            serviceQq = serviceInfo.getQq();
            serviceKey = serviceInfo.getQqUrl();
        }
        qqText.setText("客服QQ：" + serviceQq);

        // Must run after all view fields are assigned, since it sets their initial state and
        // listeners.
        bindListeners();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if the host is not a LoginActivity; every navigation
        // and submit path below uses this field.
        activity = (LoginActivity) getActivity();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields bound in onViewCreated.
        if (v == loginButton) {
            submitLogin();
        } else if (v == phoneLoginLink) {
            // The numbers are page codes handed to LoginActivity.showPage; the register fragment
            // gets its source index before its page is shown.
            activity.showPage(16);
        } else if (v == registerLink) {
            activity.getRegisterFragment().setSourceIndex(17);
            activity.showPage(21);
        } else if (v == forgetPasswordLink) {
            activity.showPage(22);
        } else if (v == passwordToggleButton) {
            // Only this branch sets the bare visible-password type, so comparing against it tells
            // whether the password is currently shown.
            if (passwordInput.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordToggleButton.setImageResource(ResourceHelper.DrawableRes.xwIcPwdHide);
            } else {
                // Before revealing the text, the mask is cleared; that setText also fires
                // passwordWatcher, which ends token mode.
                if (savedPasswordUsed) {
                    passwordInput.setText("");
                }
                passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordToggleButton.setImageResource(ResourceHelper.DrawableRes.xwIcPwdShow);
            }

            // Puts the cursor back at the end of the text after the input type change.
            if (!TextUtils.isEmpty(passwordInput.getText())) {
                passwordInput.setSelection(passwordInput.getText().toString().length());
            }

        } else if (v == dropdownIcon) {
            hideSoftInput(getActivity());
            // The popup opens 200 ms after the keyboard is asked to hide, and the isShowing check
            // stops repeated taps from showing it twice. The arrow turns up here and the popup's
            // dismiss listener turns it back down.
            dropdownAnchor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (accountPopup == null || !accountPopup.isShowing()) {
                        showAccountPopup();
                        dropdownIcon.setImageResource(ResourceHelper.DrawableRes.xwIcLoginArrowUp);
                    }
                }
            }, 200);

        } else if (v == clearAccountIcon) {
            // Emptying the account also fires accountWatcher, which clears the password as well.
            accountInput.setText("");
            passwordInput.setText("");
        } else if (v == clearPasswordIcon) {
            passwordInput.setText("");
        } else if (v == serviceLink) {
            QqUtil.openQqChat(serviceQq, serviceKey);
        } else if (v == qqText) {
            ToastUtil.show("已复制QQ号");
            QqUtil.copyToClipboard(serviceQq);
        }

    }


    /**
     * Reads both boxes and checks them before starting a presenter task. The account must be 4 to
     * 20 characters. The password must be 4 to 16 characters unless token mode is on, in which
     * case the mask text is not checked. For example, "abc" gets the account toast, and "user01"
     * with "123" gets the password toast. In token mode, type 3 carries username, token and
     * userid; otherwise type 2 carries username and pwd. The keyboard is hidden after the task
     * starts.
     */
    public void submitLogin(){
        String userName = accountInput.getText().toString();
        String pwd = passwordInput.getText().toString();

        if (TextUtils.isEmpty(userName) || userName.length() < 4 || userName.length() > 20) {
            showToast("请输入4-20位账号");
        } else {

            if (savedPasswordUsed || (!TextUtils.isEmpty(pwd) && pwd.length() >= 4 && pwd.length() <= 16)) {
                int type;
                Bundle data;
                if (!savedPasswordUsed) {
                    type = 2;
                    data = new Bundle();
                    data.putString("username", userName);
                    data.putString("pwd", pwd);
                } else {
                    type = 3;
                    data = new Bundle();
                    data.putString("username", userName);
                    data.putString("token", token);
                    data.putString("userid", userId);
                }

                AccountPresenter presenter = (AccountPresenter) activity.getPresenter();
                presenter.startTask(type, data);
                hideSoftInput(getActivity());

            } else {
                showToast("请输入4-16位密码");
            }
        }
    }

    // 用户名和令牌填入输入框，有令牌时密码框显示占位符
    public void fillSavedAccount(String username, String token, String userid) {
        // Puts the icons and cursors back in their idle state, as bindListeners does on first
        // setup.
        clearPasswordIcon.setVisibility(View.GONE);
        clearAccountIcon.setVisibility(View.GONE);
        accountInput.setCursorVisible(false);
        passwordInput.setCursorVisible(false);
        passwordToggleButton.setVisibility(View.GONE);
        // userId is stored even when no token is given. token then keeps its old value but is not
        // sent, because savedPasswordUsed stays false.
        userId = userid;
        // Watchers are detached so the setText calls below neither reset token mode through
        // passwordWatcher nor clear the password through accountWatcher. They are added back at
        // the end.
        accountInput.removeTextChangedListener(accountWatcher);
        passwordInput.removeTextChangedListener(passwordWatcher);
        savedPasswordUsed = false;
        passwordInput.setText("");
        // Username and token together fill the mask and enter token mode. A username alone fills
        // only the account box. With no username, the account box keeps whatever text it had.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(token)) {
            passwordInput.setText(maskPlaceholder);
            passwordInput.setSelection(maskPlaceholder.length());
            savedPasswordUsed = true;
            this.token = token;
            accountInput.setText(username);
            accountInput.setSelection(username.length());
        } else if (!TextUtils.isEmpty(username)) {
            accountInput.setText(username);
            accountInput.setSelection(username.length());
        }
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordToggleButton.setImageResource(ResourceHelper.DrawableRes.xwIcPwdHide);
        accountInput.addTextChangedListener(accountWatcher);
        passwordInput.addTextChangedListener(passwordWatcher);
    }

    /**
     * Returns early when the view has not been created yet. Because the watchers stay attached,
     * setting the password here ends token mode, so a later submit sends type 2. String
     * concatenation turns a null argument into the text "null".
     */
    public void fillAccount(String userName, String newPwd) {
        if (passwordInput == null || this.accountInput == null) {
            return;
        }
        this.accountInput.setText(""+userName);
        this.passwordInput.setText(""+newPwd);
        this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        this.passwordToggleButton.setImageResource(ResourceHelper.DrawableRes.xwIcPwdHide);
        this.accountInput.setSelection(this.accountInput.getText().toString().length());
        this.accountInput.setCursorVisible(false);
        this.passwordInput.setCursorVisible(false);
        this.clearAccountIcon.setVisibility(View.GONE);
        this.clearPasswordIcon.setVisibility(View.GONE);
        this.passwordToggleButton.setVisibility(View.GONE);
    }


    /**
     * The popup is built once and reused; its width is taken from the anchor when it is first
     * created. Each call passes it the current accounts list and drops it 2 dp higher than the
     * anchor's bottom edge.
     */
    private void showAccountPopup() {
        if (accountPopup == null) {
            accountPopup = new AccountsPopup(getActivity(), 0);
            accountPopup.setWidth(dropdownAnchor.getWidth());
            accountPopup.setListener(this);
            accountPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    dropdownIcon.setImageResource(ResourceHelper.DrawableRes.xwIcLoginArrowDown);
                }
            });
        }
        accountPopup.setAccounts(accounts);
        accountPopup.showAsDropDown(dropdownAnchor, 0, DeviceInfo.dpToPx(2.0F) * -1);
    }

    @Override
    public void onAccountDeleted(int postion, UserInfo userInfo) {
        accounts.remove(postion);
        UserFileStore.deleteUser(userInfo);
        accountPopup.setAccounts(accounts);
        if (this.accounts.size() == 0) {
            dropdownIcon.setVisibility(View.GONE);
            accountPopup.dismiss();
        }
    }

    @Override
    public void onAccountSelected(int postion, UserInfo userInfo) {

        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordToggleButton.setImageResource(ResourceHelper.DrawableRes.xwIcPwdHide);

        this.userId = userInfo.getUserId();
        accountInput.setText("" + userInfo.getUserName());
        accountInput.setSelection(accountInput.getText().toString().length());
        if (TextUtils.isEmpty(userInfo.getToken())) {
            passwordInput.setText("");
        } else {
            passwordInput.setText(maskPlaceholder);
            passwordInput.setSelection(maskPlaceholder.length());
            this.token = userInfo.getToken();
            savedPasswordUsed = true;
        }
        if (accountPopup != null) {
            accountPopup.dismiss();
        }
        accountInput.setCursorVisible(false);
        passwordInput.setCursorVisible(false);
        clearAccountIcon.setVisibility(View.GONE);
        clearPasswordIcon.setVisibility(View.GONE);
        passwordToggleButton.setVisibility(View.GONE);

    }

    /**
     * Sets the idle state: clear icons, toggle button and cursors stay hidden until the user
     * touches a box or moves to it with the keyboard. Losing focus hides them again.
     */
    private void bindListeners() {
        clearPasswordIcon.setVisibility(View.GONE);
        clearAccountIcon.setVisibility(View.GONE);
        accountInput.setCursorVisible(false);
        passwordInput.setCursorVisible(false);
        passwordToggleButton.setVisibility(View.GONE);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordToggleButton.setImageResource(ResourceHelper.DrawableRes.xwIcPwdHide);
        accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    clearAccountIcon.setVisibility(View.GONE);
                }
            }
        });
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    clearPasswordIcon.setVisibility(View.GONE);
                    passwordToggleButton.setVisibility(View.GONE);
                }
            }
        });

        accountInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The clear icon appears on touch only when the box has text. Returning false lets
                // the EditText handle the touch as usual.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    accountInput.setCursorVisible(true);
                    clearAccountIcon.setVisibility(TextUtils.isEmpty(accountInput.getText()) ? View.GONE : View.VISIBLE);
                }
                return false;
            }
        });
        passwordInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    passwordInput.setCursorVisible(true);
                    clearPasswordIcon.setVisibility(TextUtils.isEmpty(passwordInput.getText()) ? View.GONE : View.VISIBLE);
                    passwordToggleButton.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        // In token mode, a delete key clears the whole mask instead of one character. Returning
        // false keeps the default key handling.
        passwordInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (savedPasswordUsed) {
                        passwordInput.setText("");
                    }
                }
                return false;
            }
        });

        // Moving to the password box with the keyboard's next action shows the same icons a touch
        // would. Returning false keeps the editor's default action.
        accountInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_NEXT:
                        passwordInput.setCursorVisible(true);
                        clearPasswordIcon.setVisibility(TextUtils.isEmpty(passwordInput.getText()) ? View.GONE : View.VISIBLE);
                        passwordToggleButton.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        passwordInput.setCursorVisible(true);
                        clearPasswordIcon.setVisibility(TextUtils.isEmpty(passwordInput.getText()) ? View.GONE : View.VISIBLE);
                        passwordToggleButton.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // The watchers are attached last, after the initial state is set. fillSavedAccount
        // detaches and reattaches these same instances.
        passwordInput.addTextChangedListener(passwordWatcher);
        accountInput.addTextChangedListener(accountWatcher);

    }

    private TextWatcher accountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            // An empty account also clears the password, which through passwordWatcher ends token
            // mode.
            clearAccountIcon.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            if (TextUtils.isEmpty(s)) {
                passwordInput.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            // Runs on every change, including programmatic setText. Any code that enters token
            // mode must set token and the flag after filling the mask.
            token = "";
            savedPasswordUsed = false;
            clearPasswordIcon.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Copies the entries into this fragment's own list; null or empty input just empties it. If
     * the account box is empty, the first account is selected, so typed text is never replaced.
     * The view must already exist, because accountInput is read here.
     */
    public void setAccounts(List<UserInfo> userInfos) {
        accounts.clear();
        if (userInfos != null && userInfos.size() > 0) {
            accounts.addAll(userInfos);
        }

        // 账号框为空时默认选中列表中的第一个账号
        if (accounts.size() > 0 && TextUtils.isEmpty(accountInput.getText())){
            onAccountSelected(0,accounts.get(0));
        }

    }


    /**
     * Clearing the text ends token mode through passwordWatcher. The token is then blanked on each
     * cached account whose name matches the account box, so choosing it again from the popup
     * leaves the password empty. Entries in UserFileStore are not changed here.
     */
    public void clearPassword() {
        passwordInput.setText("");
        String username = accountInput.getText().toString();
        if (!TextUtils.isEmpty(username) && accounts.size() > 0) {
            for (UserInfo user : accounts) {
                if (TextUtils.equals(username, user.getUserName())) {
                    user.setToken("");
                }
            }
        }
    }

}
