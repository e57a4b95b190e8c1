/*
 * Lets the user set a password by proving control of the bound phone with an SMS code, for the
 * user passed under "curr_userinfo". Two presenters take part. A BindPhonePresenter, created on
 * each send-code tap, requests the code and drives the countdown shown on that button. The
 * PhoneLoginPresenter from initPresenter submits phone, password and code through loginWithSms.
 * Submitting stops any running countdown first; success replaces the stored user and closes the
 * screen, while errors from either presenter only show a toast.
 */
package com.tallerel.sdk.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tallerel.framework.base.BasePresenter;
import com.tallerel.framework.utils.ToastUtil;
import com.tallerel.sdk.common.app.ResourceHelper;
import com.tallerel.sdk.common.base.BaseTitleActivity;
import com.tallerel.sdk.common.user.CurrentUserHolder;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.presenter.BindPhonePresenter;
import com.tallerel.sdk.presenter.PhoneLoginPresenter;

/**
 * 手机号验证重置密码
 */

public class ModifyPwdByPhoneActivity extends BaseTitleActivity
        implements View.OnClickListener, PhoneLoginPresenter.PhoneLoginView, BindPhonePresenter.BindPhoneView {

    private TextView currentUserText;  //当前用户名
    private EditText smsCodeInput;   //手机号验证码
    private TextView sendCodeButton;   //获取验证码按钮
    private EditText passwordInput;    //密码输入框
    private Button submitButton;
    private ImageButton passwordToggle;  //密码显示/隐藏切换按钮
    private TextView boundPhoneText;  //已绑定手机号

    /**
     * Null until the first send-code tap and replaced by a new instance on each later tap; submit
     * resets the countdown only on the most recent one.
     */
    private BindPhonePresenter smsPresenter;

    private UserInfo currentUser;    //当前用户


    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Passes this activity as the PhoneLoginView; onClick casts mPresenter to PhoneLoginPresenter,
     * so the two must agree.
     */
    public PhoneLoginPresenter createPresenter() {
        return new PhoneLoginPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取用户登录信息
        currentUser = getIntent().getParcelableExtra("curr_userinfo");
        // Without a user there is nothing to send a code for, so the screen closes before any view
        // is bound.
        if (currentUser == null) {
            ToastUtil.show("数据错误，没有用户数据");
            finish();
        } else {
            setTitleText("设置密码");

            currentUserText = (TextView) findViewById(ResourceHelper.IdRes.xwTvUsername);
            smsCodeInput = (EditText) findViewById(ResourceHelper.IdRes.xwEtCode);
            sendCodeButton = (TextView) findViewById(ResourceHelper.IdRes.xwTvGetCode);
            passwordInput = (EditText) findViewById(ResourceHelper.IdRes.xwEtPwd);
            submitButton = (Button) findViewById(ResourceHelper.IdRes.xwBtnOk);
            passwordToggle = (ImageButton) findViewById(ResourceHelper.IdRes.xwIvTogglePwd);
            boundPhoneText = (TextView) findViewById(ResourceHelper.IdRes.xwTvPhone);

            sendCodeButton.setOnClickListener(this);
            submitButton.setOnClickListener(this);
            passwordToggle.setOnClickListener(this);


            //显示当前用户名
            currentUserText.setText("当前用户：" + currentUser.getUsername());
            //显示已绑定的手机号
            boundPhoneText.setText("当前已绑手机号：" + (UserAccessor.getLoginType() == 1 ? currentUser.getUsername() : currentUser.getPhone()) );

            //密码密文显示
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

    }


    @Override
    protected int getLayoutResId() {
        return ResourceHelper.LayoutRes.xwActivityModifyPwdByPhone;
    }

    @Override
    public void onClick(View v) {
        if (v == sendCodeButton) {
            //发送手机验证码

            String username = currentUser.getUsername();
            String token = currentUser.getToken();
            // With login type 1 the username serves as the phone number, which matches what
            // onCreate shows as the bound phone; any other login type uses the stored phone field.
            String phone = UserAccessor.getLoginType() == 1 ? username : currentUser.getPhone();

            //发起发送验证码请求
            smsPresenter = new BindPhonePresenter(this);
            // The username, the user's token, the phone and the 2 go to the presenter as given;
            // once it starts counting, showCountdown locks the button.
            smsPresenter.sendCode(username, token, phone, 2);

            //隐藏软键盘
            hideSoftInput(this);
        } else if (v == submitButton) {
            //提交新密码

            //获取密码
            String password = passwordInput.getText().toString();
            //获取验证码
            String smsCode = smsCodeInput.getText().toString();

            // The code is only checked for being non-empty; the 4 to 16 length rule for the
            // password comes next, so a 3-character password with a filled code still stops with a
            // toast.
            if (TextUtils.isEmpty(smsCode)) {
                showToast("请输入手机验证码");
                return;
            }

            if (TextUtils.isEmpty(password) || password.length() < 4 || password.length() > 16) {
                showToast("请输入4-16位密码");
                return;
            }

            //手机号
            String phone = currentUser.getPhone();

            //提交之前结束发送验证码倒计时
            if (smsPresenter != null) {
                // Runs only if a code was requested on this screen; it ends the countdown on the
                // latest BindPhonePresenter before the request goes out.
                smsPresenter.resetCountdown();
            }

            //通过验证码设置密码
            ((PhoneLoginPresenter) mPresenter).loginWithSms(phone, password, smsCode);

            //隐藏软键盘
            hideSoftInput(this);

        } else if (v == passwordToggle) {
            //密码显示切换

            //密文和明文切换显示
            if (passwordInput.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                // Counts as visible only on an exact match with the plain visible-password type.
                // The masked type from onCreate also includes the text class, so the first tap
                // shows the text.
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordToggle.setImageResource(ResourceHelper.DrawableRes.xwIcPwdHide);
            } else {
                passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordToggle.setImageResource(ResourceHelper.DrawableRes.xwIcPwdShow);
            }
            //移动光标至最后
            if (!TextUtils.isEmpty(passwordInput.getText())) {
                // Puts the caret after the last character (at 6 for a six-character password), so
                // typing continues at the end after the flip; an empty field is skipped.
                passwordInput.setSelection(passwordInput.getText().toString().length());
            }

        }
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        //更新静态的用户信息
        if (currentUser != null && currentUser.isHolderUser()) {
            // isHolderUser on the launching user picks the store, so the new account replaces the
            // one that was passed in.
            CurrentUserHolder.setCurrentUser(userInfo);
        } else {
            UserAccessor.setCurrentUser(userInfo);
        }
        ToastUtil.show("修改成功");
        finish();
    }

    @Override
    public void onLoginError(String errorMsg) {
        // Only a toast is shown; the typed code and password stay for another attempt.
        ToastUtil.show(errorMsg);
    }

    @Override
    public void onCodeSent() {
        //发送成功
        ToastUtil.show("验证码发送成功，请注意查收");
    }

    @Override
    public void showError(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showCountdown(int counter) {
        // Disabled while counting so no second code can be requested; a counter of 60 is shown as
        // "60s".
        sendCodeButton.setEnabled(false);
        sendCodeButton.setText(counter + "s");
    }

    @Override
    public void onCountdownFinished() {
        // Re-enables the button and relabels it so a new code can be requested.
        sendCodeButton.setEnabled(true);
        sendCodeButton.setText("重新获取");
    }

    /**
     * Required by BindPhoneView; this screen takes the phone from currentUser, so the value is not
     * used.
     */
    @Override
    public void onPhoneFound(String phone) {
        //ignore
    }
}
