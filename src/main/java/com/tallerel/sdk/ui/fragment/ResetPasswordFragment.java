/*
 * Runs the password reset flow: the user enters an account, requests an SMS code, then submits the
 * code with a new password. Tapping the code button creates a BindPhonePresenter, which reports
 * back through the BindPhoneView callbacks. onPhoneFound records the bound phone, and
 * showCountdown and onCountdownFinished drive the code button's label. submitReset goes ahead only
 * when a code was requested, a phone was recorded and the account box still matches the account
 * the code was requested for; it then calls the activity's AccountPresenter.resetPassword.
 * resetFields wipes the inputs and that recorded state.
 */
package com.tallerel.sdk.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallerel.framework.base.BaseFragment;
import com.tallerel.framework.utils.ToastUtil;
import com.tallerel.sdk.common.app.ResourceHelper;
import com.tallerel.sdk.presenter.AccountPresenter;
import com.tallerel.sdk.presenter.BindPhonePresenter;
import com.tallerel.sdk.ui.activity.LoginActivity;
import com.tallerel.sdk.ui.dialog.ServiceDialog;

/**
 * 修改密码页面
 */
public class ResetPasswordFragment extends BaseFragment implements View.OnClickListener, BindPhonePresenter.BindPhoneView {

    /**
     * Set in onActivityCreated; the back and submit paths cast the host to LoginActivity and use
     * its presenter.
     */
    private LoginActivity activity;
    private TextView loginLink;
    private TextView getCodeButton;
    private BindPhonePresenter smsSender;
    private Button submitButton;
    private EditText accountInput, codeInput, passwordInput;
    private ImageView backIcon,helpIcon;
    private ImageView passwordToggleIcon;
    private String account; // 账号
    private String phone;   // 和账号绑定的手机号

    public ResetPasswordFragment() {}

    public static ResetPasswordFragment newInstance() {
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return ResourceHelper.LayoutRes.xwFragmentFindPwd;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loginLink = (TextView) view.findViewById(ResourceHelper.IdRes.xwTvBack);
        getCodeButton = (TextView) view.findViewById(ResourceHelper.IdRes.xwTvGetCode);
        submitButton = (Button) view.findViewById(ResourceHelper.IdRes.xwBtnSubmit);
        accountInput = (EditText) view.findViewById(ResourceHelper.IdRes.xwEtUsername);
        codeInput = (EditText) view.findViewById(ResourceHelper.IdRes.xwEtCode);
        passwordInput = (EditText) view.findViewById(ResourceHelper.IdRes.xwEtPwd);
        backIcon = (ImageView) view.findViewById(ResourceHelper.IdRes.xwIvBack);
        helpIcon = (ImageView) view.findViewById(ResourceHelper.IdRes.xwIvService);
        passwordToggleIcon = (ImageView) view.findViewById(ResourceHelper.IdRes.xwIvTogglePwd);

        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordToggleIcon.setImageResource(ResourceHelper.DrawableRes.xwIcPwdHide);


        backIcon.setOnClickListener(this);
        loginLink.setOnClickListener(this);
        helpIcon.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        passwordToggleIcon.setOnClickListener(this);
        submitButton.setOnClickListener(this);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (LoginActivity) getActivity();
    }

    @Override
    public void onClick(View v) {
        if (v == backIcon || v == loginLink) {
            activity.showPage(17);
        } else if (v == helpIcon) {
            new ServiceDialog(activity).show();
        } else if (v == getCodeButton) {
            // The account is captured when the code is requested, so submitReset can compare it
            // with the box later.
            account = accountInput.getText().toString();
            if (TextUtils.isEmpty(account)) {
                showToast("请输入账号");
            } else {
                // A new presenter is created on each tap. sendCode gets the account, two empty
                // strings and the value 2.
                smsSender = new BindPhonePresenter(this);
                smsSender.sendCode(account, "", "", 2);
            }
        } else if (v == passwordToggleIcon) {
            if (passwordInput.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordToggleIcon.setImageResource(ResourceHelper.DrawableRes.xwIcPwdHide);
            } else {
                passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordToggleIcon.setImageResource(ResourceHelper.DrawableRes.xwIcPwdShow);
            }

            if (!TextUtils.isEmpty(passwordInput.getText())) {
                passwordInput.setSelection(passwordInput.getText().toString().length());
            }

        } else if (v == submitButton) {
            submitReset();
        }

    }

    /**
     * Checks run in order, and the first failure shows its toast and stops. For example, if a code
     * was requested for "alice" and the box now says "bob", the mismatch toast is shown. The new
     * password must be 4 to 16 characters. The keyboard is hidden only after resetPassword is
     * called.
     */
    private void submitReset() {
        String userName = accountInput.getText().toString();
        String code = codeInput.getText().toString();
        String newPwd = passwordInput.getText().toString();

        if (TextUtils.isEmpty(userName)) {
            showToast("请输入账号");
        } else if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(account)) {
            showToast("请先获取验证码");
        } else if (TextUtils.isEmpty(code)) {
            showToast("请输入短信验证码");
        } else if (!TextUtils.equals(account, userName)) {
            showToast("账号和获取验证码的账号不一致，请重新获取验证码或输入和验证码对应的用户账号");
        } else if (TextUtils.isEmpty(newPwd) || newPwd.length() < 4 || newPwd.length() > 16) {
            showToast("请输入4-16位新密码");
        } else {
            ((AccountPresenter) activity.getPresenter()).resetPassword(account, phone, code, newPwd);
            hideSoftInput(getActivity());
        }
    }

    @Override
    public void onCodeSent() {
        ToastUtil.show("验证码发送成功，请注意查收");
    }

    @Override
    public void showError(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * Disables the code button while counting down and shows the remaining seconds, e.g. 45
     * becomes "45s".
     */
    @Override
    public void showCountdown(int second) {
        getCodeButton.setEnabled(false);
        getCodeButton.setText(new StringBuilder().append(second).append("s").toString());
    }

    /**
     * Enables the button again and changes its label so another code can be requested.
     */
    @Override
    public void onCountdownFinished() {
        getCodeButton.setEnabled(true);
        getCodeButton.setText("重新获取");
    }

    @Override
    public void onPhoneFound(String phone) {
        this.phone = phone;
    }
    /**
     * The accountInput check guards against calls before the view exists. The other inputs are
     * bound in the same onViewCreated, so they are non-null whenever it is. Clearing phone and
     * account forces a new code request before the next submit.
     */
    public void resetFields(){
        if (accountInput != null){
            accountInput.setText("");
            codeInput.setText("");
            passwordInput.setText("");
            phone = "";
            account = "";
        }
    }
}
