/*
 * Moves the account to a new phone number in a dialog-style screen. onCreate takes the user from
 * the curr_userinfo extra, closing at once if it is absent, and shows the name and current phone.
 * Each send-code tap builds a fresh BindPhonePresenter whose callbacks run the countdown on that
 * button: one sends to the current phone, the other to the typed new number. Submit checks the
 * three inputs and hands both codes to PhoneVerifyPresenter. Its callbacks drive the loading state
 * and errors, and on success they store the returned user and close.
 */
package com.tallerel.sdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tallerel.framework.base.BasePresenter;
import com.tallerel.framework.utils.BroadcastUtil;
import com.tallerel.framework.utils.ToastUtil;
import com.tallerel.sdk.common.app.ResourceHelper;
import com.tallerel.sdk.common.base.BaseDialogActivity;
import com.tallerel.sdk.common.helper.PageStateHelper;
import com.tallerel.sdk.common.user.CurrentUserHolder;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.presenter.BindPhonePresenter;
import com.tallerel.sdk.presenter.PhoneVerifyPresenter;
import com.tallerel.sdk.ui.dialog.ServiceDialog;

public class ReBindPhoneActivity extends BaseDialogActivity
    implements View.OnClickListener, PhoneVerifyPresenter.PhoneVerifyView {

    private ScrollView scrollView;
    private EditText oldCodeInput;
    private EditText newPhoneInput;
    private EditText newCodeInput;
    private TextView oldSendCodeButton;
    private TextView newSendCodeButton;
    private Button submitButton;
    /**
     * Supplies the name and token for every request and the current phone for the first code. Its
     * isLocalCache flag decides where the updated user is stored.
     */
    private UserInfo userInfo;
    /**
     * Replaced on each tap of its send button, as is newCodeSender. Each one holds the callbacks
     * for one button's countdown.
     */
    private BindPhonePresenter oldCodeSender;
    private BindPhonePresenter newCodeSender;
    private PageStateHelper loadingHelper;
    private TextView tipText;
    private TextView userNameText;
    private TextView phoneText;
    private TextView backText;
    private ImageView closeIcon;
    private ImageView helpIcon;

    @Override
    public BasePresenter initPresenter() {
        // submitNewPhone casts mPresenter back to PhoneVerifyPresenter, relying on this method's
        // return type.
        return createPresenter();
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void startIntentSenderForResult(IntentSender intent, int requestCode,
        Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags)
        throws IntentSender.SendIntentException {
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues,
            extraFlags);
    }

    @Override
    public void startIntentSenderForResult(IntentSender intent, int requestCode,
        Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options)
        throws IntentSender.SendIntentException {
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues,
            extraFlags, options);
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, ResourceHelper.LayoutRes.xwActivityRebindPhone, null);
    }

    public PhoneVerifyPresenter createPresenter() {
        return new PhoneVerifyPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = getIntent().getParcelableExtra("curr_userinfo");
        // Without user data no request can be built, so the screen closes before any view is
        // bound.
        if (userInfo == null) {
            ToastUtil.show("数据错误，没有用户数据");
            finish();
            return;
        }

        closeIcon = (ImageView) findViewById(ResourceHelper.IdRes.xwIvBack);
        helpIcon = (ImageView) findViewById(ResourceHelper.IdRes.xwIvService);
        backText = (TextView) findViewById(ResourceHelper.IdRes.xwTvBack);
        scrollView = (ScrollView) findViewById(ResourceHelper.IdRes.xwScrollview);
        userNameText = (TextView) findViewById(ResourceHelper.IdRes.xwTvUsername);
        phoneText = (TextView) findViewById(ResourceHelper.IdRes.xwTvPhone);
        oldCodeInput = (EditText) findViewById(ResourceHelper.IdRes.xwEtCode);
        newPhoneInput = (EditText) findViewById(ResourceHelper.IdRes.xwEtPhone);
        newCodeInput = (EditText) findViewById(ResourceHelper.IdRes.xwEtCodeNew);
        oldSendCodeButton = (TextView) findViewById(ResourceHelper.IdRes.xwTvGetCode);
        newSendCodeButton = (TextView) findViewById(ResourceHelper.IdRes.xwTvGetCodeNew);
        submitButton = (Button) findViewById(ResourceHelper.IdRes.xwBtnBindPhone);
        tipText = (TextView) findViewById(ResourceHelper.IdRes.xwTvServiceTips);
        closeIcon.setOnClickListener(this);
        helpIcon.setOnClickListener(this);
        backText.setOnClickListener(this);
        oldSendCodeButton.setOnClickListener(this);
        newSendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        userNameText.setText(userInfo.getUserName() + "");
        phoneText.setText(userInfo.getPhone() + "");

        tipText.setText("若有疑问，请点击右上角图标联系客服");
        // Created last in onCreate; showLoading and showError depend on it.
        loadingHelper = new PageStateHelper(scrollView);
    }

    @Override
    public void onClick(View v) {
        if (v == helpIcon) {
            ServiceDialog dialog = new ServiceDialog(this);
            dialog.show();
        } else if (v == backText || v == closeIcon) {
            finish();
        } else if (v == oldSendCodeButton) {
            // This code goes to the stored number, not to any typed input. Purpose 3 is sent here
            // and 4 for the new number.
            String phone = userInfo.getPhone();
            String username = userInfo.getUserName();
            String token = userInfo.getToken();

            oldCodeSender = new BindPhonePresenter(new BindPhonePresenter.BindPhoneView() {

                @Override
                public void showError(String err) {
                    ToastUtil.show(err);
                }

                @Override
                public void showCountdown(int seconds) {
                    oldSendCodeButton.setEnabled(false);
                    oldSendCodeButton.setText(seconds + "s");
                }

                @Override
                public void onPhoneFound(String phone) {
                }

                @Override
                public void onCountdownFinished() {
                    oldSendCodeButton.setEnabled(true);
                    oldSendCodeButton.setText("重新获取");
                }

                @Override
                public void onCodeSent() {
                    ToastUtil.show("验证码已发送原手机号，请注意查收");
                }
            });
            oldCodeSender.sendCode(username, token, phone, 3);
            hideSoftInput(this);
        } else if (v == newSendCodeButton) {
            // Only emptiness is checked before requesting a code for the typed number.
            String phone = newPhoneInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show("请输入新的手机号");
                return;
            }
            String username = userInfo.getUserName();
            String token = userInfo.getToken();
            newCodeSender = new BindPhonePresenter(new BindPhonePresenter.BindPhoneView() {

                @Override
                public void showError(String err) {
                    ToastUtil.show(err);
                }

                @Override
                public void showCountdown(int seconds) {
                    newSendCodeButton.setEnabled(false);
                    newSendCodeButton.setText(seconds + "s");
                }

                @Override
                public void onPhoneFound(String phone) {
                }

                @Override
                public void onCountdownFinished() {
                    newSendCodeButton.setEnabled(true);
                    newSendCodeButton.setText("重新获取");
                }

                @Override
                public void onCodeSent() {
                    ToastUtil.show("验证码已发送新手机号，请注意查收");
                }
            });
            newCodeSender.sendCode(username, token, phone, 4);
            hideSoftInput(this);
        } else if (v == submitButton) {
            submitNewPhone();
        }
    }

    /**
     * Checks the new phone, the old code and the new code in that order, and toasts the first one
     * missing. No request is made unless all three are non-empty.
     */
    private void submitNewPhone() {
        String phone = newPhoneInput.getText().toString();
        String smsCodeOld = oldCodeInput.getText().toString();
        String smsCodeNew = newCodeInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入新手机号");
            return;
        }

        if (TextUtils.isEmpty(smsCodeOld)) {
            ToastUtil.show("请输入原手机验证码");
            return;
        }

        if (TextUtils.isEmpty(smsCodeNew)) {
            ToastUtil.show("请输入新手机验证码");
            return;
        }
        // Both codes go to submitVerify as one string with the old code first, so "1234" and
        // "5678" become "12345678".
        String username = userInfo.getUserName();
        String token = userInfo.getToken();
        ((PhoneVerifyPresenter) mPresenter).submitVerify(username, token, phone,
            smsCodeOld + smsCodeNew);
        hideSoftInput(this);
    }

    @Override
    public void showLoading() {
        loadingHelper.showLoading();
    }

    @Override
    public void onVerifySuccess(UserInfo userInfo) {
        // this.userInfo is the user passed in, while the parameter is the updated one returned. If
        // the original is a local cache, the update goes to CurrentUserHolder; otherwise it goes
        // to UserAccessor.
        if (this.userInfo != null && this.userInfo.isLocalCache()) {
            CurrentUserHolder.setCurrentUser(userInfo);
        } else {
            UserAccessor.setCurrentUser(userInfo);
        }
        // Announces the change so listening screens can reload user data before this one closes.
        BroadcastUtil.sendBroadcast(new Intent("com.tallerel.sdk.USER_INFO_CHANGED"));
        ToastUtil.show("新手机号绑定成功");
        finish();
    }

    @Override
    public void showError(String err) {
        // Clears the loading state started by showLoading before showing the message.
        loadingHelper.hide();
        ToastUtil.show(err);
    }

}
