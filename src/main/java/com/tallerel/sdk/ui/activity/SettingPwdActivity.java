/*
 * Dialog-style page for setting a password by SMS. It sends a code to the user's phone, then
 * submits the code and the new password through SmsCodePresenter and stores the returned user. The
 * page stays open only for a "curr_userinfo" user whose phone equals the user name. The presenter
 * reports back through this activity's SmsCodeView methods, which run the send button countdown
 * and the loading overlay.
 */
package com.tallerel.sdk.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallerel.framework.base.BasePresenter;
import com.tallerel.framework.utils.ToastUtil;
import com.tallerel.sdk.common.app.ResourceHelper;
import com.tallerel.sdk.common.base.BaseDialogActivity;
import com.tallerel.sdk.common.helper.PageStateHelper;
import com.tallerel.sdk.common.user.CurrentUserHolder;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.presenter.SmsCodePresenter;
import com.tallerel.sdk.ui.dialog.ServiceDialog;

/**
 * 设置密码页面
 */

public class SettingPwdActivity extends BaseDialogActivity implements View.OnClickListener, SmsCodePresenter.SmsCodeView {

    private ImageView helpIcon;
    private ImageView closeIcon;
    private TextView currentUserText;
    private EditText smsCodeInput;
    private TextView sendCodeButton;
    private EditText newPasswordInput;
    private ImageView passwordToggle;
    private Button submitButton;
    private TextView cancelText;
    private ViewGroup loadingContainer;
    /**
     * Overlay over the content container; showLoading shows it and hideLoading hides it.
     */
    private PageStateHelper loadingHelper;

    /**
     * User from the intent; it supplies the name and phone for both requests, and its isLocalCache
     * flag picks the store used on success.
     */
    private UserInfo user;

    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化视图
        loadingContainer = (ViewGroup) findViewById(ResourceHelper.IdRes.layoutContent);
        currentUserText = (TextView) findViewById(ResourceHelper.IdRes.xwTvUsername);
        helpIcon = (ImageView) findViewById(ResourceHelper.IdRes.xwIvService);
        cancelText = (TextView) findViewById(ResourceHelper.IdRes.xwTvBack);
        sendCodeButton = (TextView) findViewById(ResourceHelper.IdRes.xwTvGetCode);
        submitButton = (Button) findViewById(ResourceHelper.IdRes.xwBtnSubmit);
        smsCodeInput = (EditText) findViewById(ResourceHelper.IdRes.xwEtCode);
        newPasswordInput = (EditText) findViewById(ResourceHelper.IdRes.xwEtPwd);

        closeIcon = (ImageView) findViewById(ResourceHelper.IdRes.xwIvBack);
        passwordToggle = (ImageView) findViewById(ResourceHelper.IdRes.xwIvTogglePwd);

        // The field starts hidden, using the text class plus the password variation, which matches
        // the hide icon.
        newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordToggle.setImageResource(ResourceHelper.DrawableRes.xwIcPwdHide);
        loadingHelper = new PageStateHelper(loadingContainer);

        // 设置点击监听
        currentUserText.setOnClickListener(this);
        helpIcon.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        user = getIntent().getParcelableExtra("curr_userinfo");
        // Only accounts whose phone and user name are equal stay; a missing user or any other
        // account closes the page at once.
        if (user != null && TextUtils.equals(user.getPhone(), user.getUserName())) {
            currentUserText.setText("当前用户：" + user.getUserName());
        } else {
            finish();
        }

    }

    @Override
    protected View createContentView() {
        return View.inflate(this, ResourceHelper.LayoutRes.xwActivitySettingPwd, null);
    }

    @Override
    public void onClick(View v) {
        // This is a separate if and not part of the chain below, so after the help dialog opens
        // none of the later branches match.
        if (v == helpIcon) {
            ServiceDialog dialog = new ServiceDialog(this);
            dialog.show();
        }

        // The close icon and the cancel text both just finish; the send button requests a code for
        // the stored phone, passing the fixed trailing 2 through as is.
        if (v == closeIcon || v == cancelText) {
            finish();
        } else if (v == sendCodeButton) {
            ((SmsCodePresenter) mPresenter).sendSmsCode(user.getUserName(), "", user.getPhone(), 2);
        } else if (v == passwordToggle) {
            // Visible mode is set as the bare visible-password variation, so an exact comparison
            // finds it; the hidden value also carries the text class and so never matches. Each
            // tap flips both the mode and the icon.
            if (newPasswordInput.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordToggle.setImageResource(ResourceHelper.DrawableRes.xwIcPwdHide);
            } else {
                newPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordToggle.setImageResource(ResourceHelper.DrawableRes.xwIcPwdShow);
            }
            // After the input type changes, the cursor is placed at the end of any typed text;
            // this step is skipped when the field is empty.
            if (!TextUtils.isEmpty(newPasswordInput.getText())) {
                newPasswordInput.setSelection(newPasswordInput.getText().toString().length());
            }
        } else if (v == submitButton) {
            submit();
        }
    }


    public SmsCodePresenter createPresenter() {
        return new SmsCodePresenter(this);
    }

    private void submit() {
        final String code = smsCodeInput.getText().toString();
        final String newPwd = newPasswordInput.getText().toString();
        // Checks stop at the first problem, and the code is checked before the password.
        if (TextUtils.isEmpty(code)) {
            showToast("请输入短信验证码");
            return;
        }

        // The length must be 4 to 16 inclusive: "abc" (3) is rejected, "abcd" (4) and a
        // 16-character password pass, and 17 characters fail.
        if (TextUtils.isEmpty(newPwd) || newPwd.length() < 4 || newPwd.length() > 16) {
            showToast("请输入4-16位新密码");
            return;
        }

        ((SmsCodePresenter) mPresenter).resetPassword(user.getUserName(),user.getPhone(),code,newPwd);
        hideSoftInput(this);
    }

    @Override
    public void onCodeSent() {
        ToastUtil.show("验证码发送成功，请注意查收");
    }


    @Override
    public void showError(String error) {
        ToastUtil.show(error);
    }

    @Override
    public void showCountdown(int seconds) {
        // Disables the button while counting down and shows the time left, e.g. "45s";
        // onCountdownFinished enables it again with retry text.
        sendCodeButton.setEnabled(false);
        sendCodeButton.setText(seconds + "s");
    }

    @Override
    public void onCountdownFinished() {
        sendCodeButton.setEnabled(true);
        sendCodeButton.setText("重新获取");
    }

    @Override
    public void showLoading() {
        loadingHelper.showLoading();
    }

    @Override
    public void onResetSucceeded(UserInfo user) {
        // The intent's user picks the store through isLocalCache, and the user returned by the
        // request is what gets saved.
        if (this.user != null && this.user.isLocalCache()) {
            CurrentUserHolder.setCurrentUser(user);
        }else {
            UserAccessor.setCurrentUser(user);
        }
        ToastUtil.show("设置密码成功");
        finish();
    }

    @Override
    public void hideLoading() {
        loadingHelper.hide();
    }
}
