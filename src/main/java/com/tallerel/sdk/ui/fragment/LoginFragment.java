/*
 * A registration form: it checks the account name and password lengths plus an agreement checkbox,
 * then asks the host activity's AccountPresenter to register in the background. onCreate reads the
 * support QQ details from SdkConfigHolder, onViewCreated binds the views and listeners, and
 * onActivityCreated stores the host as a LoginActivity, which onClick then uses for registering
 * and for going back. The clear buttons, the show-password toggle and the cursors start hidden and
 * are revealed by touch, IME actions and text watchers. Clearing the username field also clears
 * the password.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallerel.framework.base.BaseFragment;
import com.tallerel.sdk.common.app.QqUtil;
import com.tallerel.sdk.common.app.ResourceHelper;
import com.tallerel.sdk.common.core.SdkConfigHolder;
import com.tallerel.sdk.common.entity.ServiceInfo;
import com.tallerel.sdk.common.helper.JumpHelper;
import com.tallerel.sdk.net.UrlConfig;
import com.tallerel.sdk.presenter.AccountPresenter;
import com.tallerel.sdk.ui.activity.LoginActivity;

public class LoginFragment extends BaseFragment implements View.OnClickListener {

    private EditText usernameInput;
    private EditText passwordInput;
    private Button registerButton;
    private ImageButton togglePasswordButton;
    private ImageView backButton;
    private TextView backText;
    private TextView agreementText;
    private TextView customerServiceText;
    private ImageView clearUsernameButton;
    private ImageView clearPasswordButton;
    private CheckBox agreementCheckBox;
    /**
     * Support QQ number and QQ link key, taken from ServiceInfo in onCreate; both stay null when
     * no ServiceInfo is configured, and are handed to QqUtil.openQq as they are.
     */
    private String serviceQq;
    private String serviceKey;

    /**
     * Set in onActivityCreated, so clicks that reach register or back rely on the host being a
     * LoginActivity and on that callback having run.
     */
    private LoginActivity activity;

    /**
     * Page index passed to activity.showPage when either back control is tapped; setSourceIndex
     * replaces the default so back returns to whichever page opened this one.
     */
    private int sourceIndex = 17;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    public void setSourceIndex(int sourceIndex) {
        this.sourceIndex = sourceIndex;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceInfo serviceInfo = SdkConfigHolder.getInstance().getServiceInfo();
        if (serviceInfo != null) {
            serviceQq = serviceInfo.getQq();
            serviceKey = serviceInfo.getQqUrl();
        }
    }

    @Override
    protected int getLayoutResId() {
        return ResourceHelper.LayoutRes.xwFragmentRegister;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        usernameInput = (EditText) view.findViewById(ResourceHelper.IdRes.xwEtUsername);
        passwordInput = (EditText) view.findViewById(ResourceHelper.IdRes.xwEtPwd);
        registerButton = (Button) view.findViewById(ResourceHelper.IdRes.xwBtnRegister);
        togglePasswordButton = (ImageButton) view.findViewById(ResourceHelper.IdRes.xwIvTogglePwd);
        backButton = (ImageView) view.findViewById(ResourceHelper.IdRes.xwIvBack);
        backText = (TextView) view.findViewById(ResourceHelper.IdRes.xwTvBack);
        agreementText = (TextView) view.findViewById(ResourceHelper.IdRes.xwTvUserLicence);
        customerServiceText = (TextView) view.findViewById(ResourceHelper.IdRes.xwTvContact);
        clearUsernameButton = (ImageView) view.findViewById(ResourceHelper.IdRes.xwIvClearAccount);
        clearPasswordButton = (ImageView) view.findViewById(ResourceHelper.IdRes.xwIvClearPwd);
        agreementCheckBox = (CheckBox) view.findViewById(ResourceHelper.IdRes.xwCbLicence);
        registerButton.setOnClickListener(this);
        togglePasswordButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        backText.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        clearUsernameButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        customerServiceText.setOnClickListener(this);
        // Must run after all the findViewById calls above, because the listeners it installs
        // reference those fields directly.
        setupListeners();
        customerServiceText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        customerServiceText.getPaint().setAntiAlias(true);
        // Repeats the masked password type that setupListeners already set, so the field always
        // starts hidden whatever the layout declares.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        activity = (LoginActivity) getActivity();
    }

    @Override
    public void onClick(View v) {
        if (v == registerButton) {
            String username = usernameInput.getText().toString();
            String pwd = passwordInput.getText().toString();
            // Account length must be 4 to 20 and password 4 to 16 characters, and the checkbox is
            // checked last; for example "abc" fails on the account, "abcd" with password "123"
            // fails on the password, and only then is the agreement checked.
            if (!TextUtils.isEmpty(username) && username.length() >= 4 && username.length() <= 20) {
                if (TextUtils.isEmpty(pwd) || pwd.length() < 4 || pwd.length() > 16) {
                    showToast("请输入4-16位数字/字母密码");
                } else {
                    if (!agreementCheckBox.isChecked()) {
                        showToast("请勾选用户协议");
                    } else {
                        AccountPresenter presenter = (AccountPresenter) activity.getPresenter();
                        presenter.registerInBackground(username, pwd);
                        hideSoftInput(getActivity());
                    }
                }
            } else {
                showToast("请输入4-20位数字/字母账号");
            }
        } else if (v == togglePasswordButton) {
            // The visible state sets only the VISIBLE_PASSWORD variation without the text class
            // bit, so this exact equality tells the two states apart; anything else is treated as
            // hidden and switched to visible.
            if (passwordInput.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
                togglePasswordButton.setImageResource(ResourceHelper.DrawableRes.xwIcPwdHide);
            } else {
                passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                togglePasswordButton.setImageResource(ResourceHelper.DrawableRes.xwIcPwdShow);
            }
            // Changing the input type moves the cursor, so it is put back at the end of any
            // existing text.
            if (!TextUtils.isEmpty(passwordInput.getText())) {
                passwordInput.setSelection(passwordInput.getText().toString().length());
            }
        } else if (v == backButton || v == backText) {
            activity.showPage(sourceIndex);
        } else if (v == agreementText) {
            // Strips every "/?" from the base URL before appending the licence page path, so a
            // base ending in "/?" does not leave those characters in the middle of the address.
            String url = UrlConfig.getBaseUrl().replace("/?", "") + "/html/license.html";
            JumpHelper.openGameWeb(url);
        } else if (v == customerServiceText) {
            QqUtil.openQq(serviceQq, serviceKey);
        } else if (v == clearUsernameButton) {
            usernameInput.setText("");
            passwordInput.setText("");
        } else if (v == clearPasswordButton) {
            passwordInput.setText("");
        }
    }

    private TextWatcher usernameWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit: the clear button is shown only while the field has text, and
            // emptying the account also empties the password.
            clearUsernameButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            if (TextUtils.isEmpty(s)) {
                passwordInput.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher passwordWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the password clear button only while the password field has text.
            clearPasswordButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * 输入内容清空按钮随着有无输入
     */
    private void setupListeners() {
        // Initial state: clear buttons, toggle and cursors are hidden until the user touches a
        // field or moves to the password through the keyboard.
        clearPasswordButton.setVisibility(View.GONE);
        clearUsernameButton.setVisibility(View.GONE);
        usernameInput.setCursorVisible(false);
        passwordInput.setCursorVisible(false);
        togglePasswordButton.setVisibility(View.GONE);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_PASSWORD);
        togglePasswordButton.setImageResource(ResourceHelper.DrawableRes.xwIcPwdHide);

        usernameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the clear button; gaining focus shows nothing by itself,
                // since touch and text changes handle that.
                if (!hasFocus) {
                    clearUsernameButton.setVisibility(View.GONE);
                }
            }
        });

        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    clearPasswordButton.setVisibility(View.GONE);
                    togglePasswordButton.setVisibility(View.GONE);
                }
            }
        });

        usernameInput.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN reveals the cursor and the clear button, and returning false
                // lets the EditText still process the touch for focus and cursor placement.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    usernameInput.setCursorVisible(true);
                    clearUsernameButton.setVisibility(
                            TextUtils.isEmpty(usernameInput.getText()) ? View.GONE : View.VISIBLE);
                }
                return false;
            }
        });

        passwordInput.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same as the username touch handling, but it also shows the show-password toggle.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    passwordInput.setCursorVisible(true);
                    clearPasswordButton.setVisibility(
                            TextUtils.isEmpty(passwordInput.getText()) ? View.GONE : View.VISIBLE);
                    togglePasswordButton.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        usernameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // Pressing Next on the account field prepares the password field's cursor,
                    // clear button and toggle; returning false keeps the default action, which
                    // moves focus on.
                    case EditorInfo.IME_ACTION_NEXT:
                        passwordInput.setCursorVisible(true);
                        clearPasswordButton.setVisibility(TextUtils.isEmpty(passwordInput.getText()) ?
                                View.GONE : View.VISIBLE);
                        togglePasswordButton.setVisibility(View.VISIBLE);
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
                    // Done on the password field re-shows its cursor, clear button and toggle;
                    // returning false leaves the default IME handling in place.
                    case EditorInfo.IME_ACTION_DONE:
                        passwordInput.setCursorVisible(true);
                        clearPasswordButton.setVisibility(TextUtils.isEmpty(passwordInput.getText()) ?
                                View.GONE : View.VISIBLE);
                        togglePasswordButton.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // The watchers are added last, so the setInputType call above does not reach them.
        passwordInput.addTextChangedListener(passwordWatcher);
        usernameInput.addTextChangedListener(usernameWatcher);
    }
}
