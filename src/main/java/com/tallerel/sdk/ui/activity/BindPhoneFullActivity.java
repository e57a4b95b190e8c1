/*
 * Full-page title screen that binds a phone number, checked by SMS code, to the user in the
 * "curr_userinfo" extra. It follows BindPhoneActivity's flow without the come_from modes or the
 * exit icons, and the tip from the ID config is shown whenever one is held. A fresh
 * BindPhonePresenter sends each code request, while the PhoneBindPresenter from initPresenter
 * submits the bind. The callbacks drive the send-code countdown and the loading overlay; on
 * success they store the user, broadcast the change and close the page.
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
import com.tallerel.sdk.common.core.SdkConfigHolder;
import com.tallerel.sdk.common.entity.IdConfigInfo;
import com.tallerel.sdk.common.helper.PageStateHelper;
import com.tallerel.sdk.common.user.CurrentUserHolder;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.presenter.BindPhonePresenter;
import com.tallerel.sdk.presenter.PhoneBindPresenter;

/**
 * 手机号绑定界面
 */
public class BindPhoneFullActivity extends BaseTitleActivity implements View.OnClickListener, PhoneBindPresenter.PhoneBindView, BindPhonePresenter.BindPhoneView {

    private TextView configText;
    private TextView userText;
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView sendCodeView;
    private Button submitButton;
    private ScrollView scrollView;

    /**
     * Loading overlay over the form, shown by showLoading and hidden only in onBindFailed.
     */
    private PageStateHelper scrollLoader;

    /**
     * User from the intent; it supplies the name and token for requests and, through isLocalCache,
     * where a bound user is stored.
     */
    private UserInfo userInfo;

    @Override
    protected int getLayoutResId() {
        return ResourceHelper.LayoutRes.xwActivityBindPhoneFull;
    }

    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    public PhoneBindPresenter createPresenter() {
        return new PhoneBindPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userInfo = getIntent().getParcelableExtra("curr_userinfo");

        // With no user the screen shows a message and closes before the title and views are set,
        // and the return stops the rest of onCreate.
        if (userInfo == null) {
            ToastUtil.show("数据错误，没有用户数据");
            finish();
            return;
        }

        setTitleText("手机号绑定");

        configText = (TextView) findViewById(ResourceHelper.IdRes.xwTvTips);
        userText = (TextView) findViewById(ResourceHelper.IdRes.xwTvUsername);
        phoneEdit = (EditText) findViewById(ResourceHelper.IdRes.xwEtPhone);
        codeEdit = (EditText) findViewById(ResourceHelper.IdRes.xwEtCode);
        sendCodeView = (TextView) findViewById(ResourceHelper.IdRes.xwTvGetCode);
        submitButton = (Button) findViewById(ResourceHelper.IdRes.xwBtnBindPhone);
        scrollView = (ScrollView) findViewById(ResourceHelper.IdRes.xwScrollview);
        sendCodeView.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        userText.setText("当前用户：" + userInfo.getUserName());
        scrollLoader = new PageStateHelper(scrollView);

        IdConfigInfo idConfigInfo = SdkConfigHolder.getInstance().getIdConfig();
        // When no ID config is held, configText keeps its layout text.
        if (idConfigInfo != null) {
            configText.setText("" + idConfigInfo.getPhoneBindTip());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == sendCodeView) {
            String phone = phoneEdit.getText().toString();
            // Only an empty number is rejected before the code request.
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show("请输入手机号");
                return;
            }
            String username = userInfo.getUserName();
            String token = userInfo.getToken();
            // Each tap creates its own BindPhonePresenter with this activity as its view, separate
            // from mPresenter.
            new BindPhonePresenter(BindPhoneFullActivity.this).sendCode(username, token, phone, 4);
            hideSoftInput(this);
        } else if (v == submitButton) {
            String phone = phoneEdit.getText().toString();
            String smscode = codeEdit.getText().toString();
            // The phone is checked before the code; the cast below relies on initPresenter having
            // returned a PhoneBindPresenter.
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show("请输入手机号");
                return;
            } else if (TextUtils.isEmpty(smscode)) {
                ToastUtil.show("请输入手机验证码");
                return;
            }
            String username = userInfo.getUserName();
            String token = userInfo.getToken();
            ((PhoneBindPresenter) mPresenter).bindPhone(username, token, phone, smscode);
            hideSoftInput(this);
        }
    }

    @Override
    public void onPhoneFound(String phone) {

    }

    @Override
    public void onCodeSent() {
        ToastUtil.show("验证码发送成功，请注意查收");
    }

    @Override
    public void showError(String errorMessage) {
        ToastUtil.show(errorMessage);
    }

    @Override
    public void showCountdown(int remainingSeconds) {
        // Locks the button for the countdown and shows the seconds left; for example, 9 becomes
        // "9s".
        sendCodeView.setEnabled(false);
        sendCodeView.setText(remainingSeconds + "s");
    }

    @Override
    public void onCountdownFinished() {
        sendCodeView.setEnabled(true);
        sendCodeView.setText("重新获取");
    }

    @Override
    public void showLoading() {
        scrollLoader.showLoading();
    }

    /**
     * this.userInfo is the starting user and only picks the store; the parameter is the user the
     * bind returns, and it is what gets stored.
     */
    @Override
    public void onBindSuccess(UserInfo userInfo) {
        //设置当前用户
        if (this.userInfo != null && this.userInfo.isLocalCache()) {
            CurrentUserHolder.setCurrentUser(userInfo);
        } else {
            UserAccessor.setCurrentUser(userInfo);
        }
        // Sent after storing, so listeners read the updated user.
        BroadcastUtil.sendBroadcast(new Intent("com.tallerel.sdk.USER_INFO_CHANGED"));
        // Skips the toast and finish if the activity is already finishing, although storing and
        // broadcasting still happen.
        if (!isFinishing()) {
            ToastUtil.show("手机号绑定成功");
            finish();
        }
    }

    @Override
    public void onBindFailed(String errorMessage) {
        // Hiding the loader gives the form back for another attempt.
        if (!isFinishing()) {
            scrollLoader.hide();
            ToastUtil.show(errorMessage);
        }
    }
}
