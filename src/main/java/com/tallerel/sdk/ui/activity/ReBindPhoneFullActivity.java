/*
 * Lets a user move their account to a new phone number. Each send button creates its own
 * BindPhonePresenter, which requests an SMS code and runs that button's countdown. The code for
 * the current phone goes to the number stored on the user. The code for the new phone goes to
 * whatever number has been typed. Submit joins both codes and sends them with the new phone
 * through PhoneVerifyPresenter. On success the returned user is stored, a user-info-changed
 * broadcast goes out and the page closes; the page needs a user in the "curr_userinfo" extra.
 */
package com.tallerel.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tallerel.framework.base.BasePresenter;
import com.tallerel.framework.utils.BroadcastUtil;
import com.tallerel.framework.utils.ToastUtil;
import com.tallerel.sdk.common.app.ResourceHelper;
import com.tallerel.sdk.common.base.BaseTitleActivity;
import com.tallerel.sdk.common.helper.PageStateHelper;
import com.tallerel.sdk.common.user.CurrentUserHolder;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.presenter.BindPhonePresenter;
import com.tallerel.sdk.presenter.PhoneVerifyPresenter;

/**
 * 换绑手机号页面
 */
public class ReBindPhoneFullActivity extends BaseTitleActivity implements View.OnClickListener, PhoneVerifyPresenter.PhoneVerifyView {

    private TextView currentUserText;
    private TextView boundPhoneText;
    private TextView oldSendCodeButton;
    private TextView newSendCodeButton;
    private EditText smsCodeOldInput;
    private EditText newPhoneInput;
    private EditText smsCodeNewInput;
    private Button submitButton;
    private ScrollView scrollView;

    private PageStateHelper loadingHelper;

    /**
     * User passed in the "curr_userinfo" extra; every request here takes its user name and token
     * from it, the old-code request takes its phone from it, and its isLocalCache flag picks where
     * the verified user is stored.
     */
    private UserInfo userInfo;


    /**
     * Each holds the presenter made by the latest tap on its send button; a new tap replaces the
     * reference, and each presenter updates only its own button's countdown text.
     */
    private BindPhonePresenter oldCodeTimer;
    private BindPhonePresenter newCodeTimer;

    @Override
    protected int getLayoutResId() {
        return ResourceHelper.LayoutRes.xwActivityRebindPhoneFull;
    }

    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Creates the page presenter with this activity as its view; initPresenter returns it, and
     * submit later casts mPresenter back to this type.
     */
    public PhoneVerifyPresenter createPresenter() {
        return new PhoneVerifyPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取用户信息
        userInfo = getIntent().getParcelableExtra("curr_userinfo");
        // Without user data nothing on the page can work, so the activity closes; the return stops
        // the view setup below from dereferencing the null user.
        if (userInfo == null) {
            ToastUtil.show("数据错误，没有用户数据");
            finish();
            return;
        }

        setTitleText("换绑手机号");

        // 初始化视图
        scrollView = (ScrollView) findViewById(ResourceHelper.IdRes.xwScrollview);
        currentUserText = (TextView) findViewById(ResourceHelper.IdRes.xwTvUsername);
        boundPhoneText = (TextView) findViewById(ResourceHelper.IdRes.xwTvPhone);
        smsCodeOldInput = (EditText) findViewById(ResourceHelper.IdRes.xwEtCode);
        newPhoneInput = (EditText) findViewById(ResourceHelper.IdRes.xwEtPhone);
        smsCodeNewInput = (EditText) findViewById(ResourceHelper.IdRes.xwEtCodeNew);
        oldSendCodeButton = (TextView) findViewById(ResourceHelper.IdRes.xwTvGetCode);
        newSendCodeButton = (TextView) findViewById(ResourceHelper.IdRes.xwTvGetCodeNew);
        submitButton = (Button) findViewById(ResourceHelper.IdRes.xwBtnBindPhone);

        oldSendCodeButton.setOnClickListener(this);
        newSendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        currentUserText.setText("当前用户：" + userInfo.getUserName());
        boundPhoneText.setText("当前已绑手机号：" + userInfo.getPhone());

        // Loading overlay over the scroll view; showLoading shows it, and only showError hides it
        // again, because success closes the page.
        loadingHelper = new PageStateHelper(scrollView);

    }

    @Override
    public void onClick(View v) {
        // The old-phone code goes to the stored phone, so no input is needed; the trailing 3 is
        // passed through as is, while the new-phone branch passes 4.
        if (v == oldSendCodeButton) {
            final String phone = userInfo.getPhone();
            final String username = userInfo.getUserName();
            final String token = userInfo.getToken();
            oldCodeTimer = new BindPhonePresenter(new BindPhonePresenter.BindPhoneView() {
                @Override
                public void onPhoneFound(String maskedPhone) {

                }

                @Override
                public void onCodeSent() {
                    ToastUtil.show("验证码已发送原手机号，请注意查收");
                }

                @Override
                public void showError(String error) {
                    ToastUtil.show(error);
                }

                @Override
                public void showCountdown(int seconds) {
                    // The button is disabled while counting so it cannot be tapped again, and it
                    // shows the remaining time, e.g. 60 becomes "60s".
                    oldSendCodeButton.setEnabled(false);
                    oldSendCodeButton.setText(seconds + "s");
                }

                @Override
                public void onCountdownFinished() {
                    oldSendCodeButton.setEnabled(true);
                    oldSendCodeButton.setText("重新获取");
                }

            });
            oldCodeTimer.sendCode(username, token, phone, 3);
            hideSoftInput(this);
        } else if (v == newSendCodeButton) {
            final String newPhone = newPhoneInput.getText().toString();
            // A code for the new phone is requested only once a number has been typed; no format
            // check is done here.
            if (TextUtils.isEmpty(newPhone)) {
                ToastUtil.show("请输入新的手机号");
            } else {
                final String username = userInfo.getUserName();
                final String token = userInfo.getToken();
                newCodeTimer = new BindPhonePresenter(new BindPhonePresenter.BindPhoneView() {
                    @Override
                    public void onPhoneFound(String maskedPhone) {

                    }

                    @Override
                    public void onCodeSent() {
                        ToastUtil.show("验证码已发送新手机号，请注意查收");
                    }

                    @Override
                    public void showError(String error) {
                        ToastUtil.show(error);
                    }

                    @Override
                    public void showCountdown(int seconds) {
                        newSendCodeButton.setEnabled(false);
                        newSendCodeButton.setText(seconds + "s");
                    }

                    @Override
                    public void onCountdownFinished() {
                        newSendCodeButton.setEnabled(true);
                        newSendCodeButton.setText("重新获取");
                    }

                });
                newCodeTimer.sendCode(username, token, newPhone, 4);
                hideSoftInput(this);
            }
        } else if (v == submitButton) {
            submit();
        }
    }

    private void submit() {
        final String phone = newPhoneInput.getText().toString();
        final String smsCodeOld = smsCodeOldInput.getText().toString();
        final String smsCodeNew = smsCodeNewInput.getText().toString();

        // Checks run in order and stop at the first empty field, so only one prompt shows; e.g.
        // with the new phone filled but the old code empty, only the old-code prompt appears.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入新手机号");
        } else if (TextUtils.isEmpty(smsCodeOld)) {
            ToastUtil.show("请输入原手机验证码");
        } else if (TextUtils.isEmpty(smsCodeNew)) {
            ToastUtil.show("请输入新手机验证码");
        } else {
            // Both codes go out as one string, old code first: old "1234" and new "5678" are sent
            // as "12345678".
            final String username = userInfo.getUserName();
            final String token = userInfo.getToken();
            ((PhoneVerifyPresenter) mPresenter).submitVerify(username, token, phone, smsCodeOld + smsCodeNew);
            hideSoftInput(this);
        }
    }

    @Override
    public void showLoading() {
        loadingHelper.showLoading();
    }

    @Override
    public void onVerifySuccess(UserInfo user) {
        // The original user's isLocalCache flag picks the store, CurrentUserHolder when set and
        // UserAccessor otherwise; the updated user returned by the presenter is what gets stored.
        if (userInfo != null && userInfo.isLocalCache()) {
            CurrentUserHolder.setCurrentUser(user);
        }else {
            UserAccessor.setCurrentUser(user);
        }
        // Tells other receivers that the user info changed before the page closes.
        BroadcastUtil.sendBroadcast(new Intent("com.tallerel.sdk.USER_INFO_CHANGED"));
        ToastUtil.show("新手机号绑定成功");
        finish();
    }

    @Override
    public void showError(String error) {
        // Hides the loading overlay so the form can be used again after a failed submit; errors
        // from code sending only show a toast and leave the overlay alone.
        loadingHelper.hide();
        ToastUtil.show(error);
    }
}
