/*
 * Lets the user of the account passed in "curr_userinfo" set a new 4 to 16 character password and
 * optionally bind a phone number with an SMS code. AccountSecurityPresenter runs the SMS and bind
 * requests and reports back through the AccountSecurityView callbacks. On success, the updated
 * user is stored with its password blanked, an enter-game broadcast is sent, and the dialog
 * closes. The password field's clear and show/hide buttons appear on touch or the IME done action
 * and hide again when focus leaves.
 */
package com.tallerel.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallerel.framework.base.BasePresenter;
import com.tallerel.framework.utils.BroadcastUtil;
import com.tallerel.framework.utils.ToastUtil;
import com.tallerel.sdk.common.app.ResourceHelper.DrawableRes;
import com.tallerel.sdk.common.app.ResourceHelper.IdRes;
import com.tallerel.sdk.common.app.ResourceHelper.LayoutRes;
import com.tallerel.sdk.common.base.BaseDialogActivity;
import com.tallerel.sdk.common.helper.JumpHelper;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.net.UrlConfig;
import com.tallerel.sdk.presenter.AccountSecurityPresenter;

public class ModifyAllotPwdActivity extends BaseDialogActivity implements View.OnClickListener,
        AccountSecurityPresenter.AccountSecurityView {

    private ImageView closeButton;
    private TextView backText;
    private TextView accountText;

    private EditText passwordInput;
    private ImageButton togglePasswordButton;
    private EditText phoneInput;
    private TextView sendCodeButton;
    private EditText authCodeInput;
    private TextView confirmButton;
    private TextView licenseLink;
    private ImageView clearButton;

    /**
     * Comes from the launching intent. Its stored name, password and token are sent with the bind
     * request.
     */
    private UserInfo userInfo;


    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    public AccountSecurityPresenter createPresenter() {
        return new AccountSecurityPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so the activity is valid even when it finishes at once because
        // the extra is missing.
        super.onCreate(savedInstanceState);
        userInfo = getIntent().getParcelableExtra("curr_userinfo");
        if (userInfo == null) {
            finish();
            return;
        }

        closeButton = (ImageView) findViewById(IdRes.xwIvBack);
        backText = (TextView) findViewById(IdRes.xwTvBack);
        accountText = (TextView) findViewById(IdRes.xwTvUsername);

        passwordInput = (EditText) findViewById(IdRes.xwEtPwd);
        phoneInput = (EditText) findViewById(IdRes.xwEtPhone);
        sendCodeButton = (TextView) findViewById(IdRes.xwTvGetCode);
        authCodeInput = (EditText) findViewById(IdRes.xwEtCode);
        confirmButton = (TextView) findViewById(IdRes.xwTvEnterGame);
        licenseLink = (TextView) findViewById(IdRes.xwTvUserLicence);
        clearButton = (ImageView) findViewById(IdRes.xwIvClearPwd);
        togglePasswordButton = (ImageButton) findViewById(IdRes.xwIvTogglePwd);

        // Starting state: both helper buttons hidden, cursor hidden until the first touch, and
        // text masked, with the icon matching that masked state.
        clearButton.setVisibility(View.GONE);
        togglePasswordButton.setVisibility(View.GONE);
        passwordInput.setCursorVisible(false);
        passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                | InputType.TYPE_CLASS_TEXT);
        togglePasswordButton.setImageResource(DrawableRes.xwIcPwdHide);

        // Leaving the field hides both helper buttons. The clear button is shown again by typing
        // or touching.
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    clearButton.setVisibility(View.GONE);
                    togglePasswordButton.setVisibility(View.GONE);
                }
            }
        });

        passwordInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returns false so the EditText still handles the touch itself, taking focus and
                // placing the cursor.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    passwordInput.setCursorVisible(true);
                    clearButton.setVisibility(TextUtils.isEmpty(passwordInput.getText()) ? View.GONE : View.VISIBLE);
                    togglePasswordButton.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, android.view.KeyEvent keyEvent) {
                // The IME done action reveals the same controls as a touch. Returning false leaves
                // the default editor action in place.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        passwordInput.setCursorVisible(true);
                        clearButton.setVisibility(TextUtils.isEmpty(passwordInput.getText()) ? View.GONE : View.VISIBLE);
                        togglePasswordButton.setVisibility(View.VISIBLE);
                        break;
                }
                return false;
            }
        });

        passwordInput.addTextChangedListener(textWatcher);
        closeButton.setOnClickListener(this);
        backText.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        licenseLink.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        togglePasswordButton.setOnClickListener(this);

        // Appending "" makes a null user name display as the text "null".
        accountText.setText(userInfo.getUserName() + "");
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, LayoutRes.xwActivityModifyAllotPwd, null);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton || v == backText) {
            finish();

        } else if (v == sendCodeButton) {
            // The SMS request uses the name and token from UserAccessor, not from userInfo,
            // together with code type 4. The countdown and result come back through showCountdown,
            // onCodeSent or showError.
            String phone = phoneInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show("请输入手机号");
            } else {
                String username = UserAccessor.getUserName();
                String token = UserAccessor.getToken();
                ((AccountSecurityPresenter) mPresenter).sendSmsCode(username, token, phone, 4);
                hideSoftInput(this);
            }

        } else if (v == confirmButton) {
            String pwd = passwordInput.getText().toString();
            String phone = phoneInput.getText().toString();
            String authcode = authCodeInput.getText().toString();

            // The length limits are inclusive. "abc" is rejected, "abcd" and a 16-character
            // password pass, and 17 characters are rejected.
            if (TextUtils.isEmpty(pwd) || pwd.length() < 4 || pwd.length() > 16) {
                showToast("请输入4-16位密码");
                return;
            }

            // The phone is optional. An empty phone sends a password-only change, whatever the
            // code field holds, but a filled phone needs a code.
            if (!TextUtils.isEmpty(phone) && TextUtils.isEmpty(authcode)) {
                showToast("请输入验证码");
                return;
            }
            ((AccountSecurityPresenter) mPresenter).bindPhoneOrChangePassword(
                    userInfo.getUserName(), userInfo.getPassword(), pwd, userInfo.getToken(), phone, authcode);
            hideSoftInput(this);

        } else if (v == licenseLink) {
            // Removes every "/?" from the base URL before appending the license page path.
            String baseUrl = UrlConfig.getBaseUrl().replace("/?", "");
            JumpHelper.openGameWeb(baseUrl + "/html/license.html");

        } else if (v == clearButton) {
            passwordInput.setText("");

        } else if (v == togglePasswordButton) {
            // Compares against the exact visible-password type. Any other type, including the
            // initial masked one, switches to visible with the show icon.
            if (passwordInput.getInputType() == (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
                passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                togglePasswordButton.setImageResource(DrawableRes.xwIcPwdHide);
            } else {
                passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                togglePasswordButton.setImageResource(DrawableRes.xwIcPwdShow);
            }
            // Puts the cursor after the last character again once the input type has changed.
            if (!TextUtils.isEmpty(passwordInput.getText()))
                passwordInput.setSelection(passwordInput.getText().toString().length());
        }
    }

    /**
     * Created with the activity but fires only after onCreate has attached it, by which point
     * clearButton has been assigned. Clearing the text with the clear button also passes through
     * here and hides that button.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            clearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onBindSuccess(UserInfo userInfo, boolean isBindPhone) {
        // The password is blanked before the user is stored as current. A null user skips storing
        // but still shows the toast, sends the broadcast and finishes.
        if (userInfo != null) {
            userInfo.setPassword("");
            UserAccessor.setCurrentUser(userInfo);
        }
        String phone = phoneInput.getText().toString();
        // An empty phone, or a confirmed binding, shows "set successfully". A phone that was
        // entered but not bound shows that the password changed without binding the phone.
        if (TextUtils.isEmpty(phone) || isBindPhone) {
            ToastUtil.show("设置成功");
        } else {
            ToastUtil.show("修改密码成功，未绑定手机号");
        }
        BroadcastUtil.sendBroadcast(new Intent("com.tallerel.sdk.ENTER_GAME"));
        finish();
    }

    @Override
    public void showBindError(String errorMsg) {
        ToastUtil.show(errorMsg);
    }

    @Override
    public void onCodeSent() {
        ToastUtil.show("验证码发送成功，请注意查收");
    }

    @Override
    public void showError(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showCountdown(int counter) {
        // While counting down, the button is disabled and shows the remaining number.
        // onCountdownFinished re-enables it with a retry label.
        sendCodeButton.setEnabled(false);
        sendCodeButton.setText(counter + "");
    }

    @Override
    public void onCountdownFinished() {
        sendCodeButton.setEnabled(true);
        sendCodeButton.setText("重新获取");
    }
}
