/*
 * Real-name collection step shown before login, driven by the SDK's identity config. If that
 * config is not loaded yet, onCreate shows a loading overlay and asks RealNameAuthPresenter to
 * fetch it, and the loading flag stays true until onCheckPassed or onCheckFailed; otherwise
 * bindConfigInfo runs at once. bindConfigInfo picks the mode from getRealNameRegBefore(): 1 leaves
 * the close icon and login button visible, 2 hides them, and any other value goes straight to
 * LoginActivity. A verified name and card number are forwarded to LoginActivity as extras, while a
 * missing config or failed check reports a login failure through CallbackDispatcher.
 */
package com.tallerel.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallerel.framework.base.BasePresenter;
import com.tallerel.framework.utils.ToastUtil;
import com.tallerel.sdk.common.app.ResourceHelper;
import com.tallerel.sdk.common.base.BaseDialogActivity;
import com.tallerel.sdk.common.core.CallbackDispatcher;
import com.tallerel.sdk.common.core.SdkConfigHolder;
import com.tallerel.sdk.common.entity.IdConfigInfo;
import com.tallerel.sdk.common.helper.PageStateHelper;
import com.tallerel.sdk.presenter.RealNameAuthPresenter;

public class IdentityCollectBeforeRegisterActivity extends BaseDialogActivity implements View.OnClickListener, RealNameAuthPresenter.RealNameView {
    private TextView tipsView;
    private TextView infoView;
    private EditText nameInput;
    private EditText idcardInput;
    private Button submitButton, loginButton;
    private View rootView, loaderContainer;
    private ImageView closeView;

    private PageStateHelper loader;
    /**
     * True while the config request is pending; onKeyDown uses it to report a login failure when
     * the user backs out during loading.
     */
    private boolean loading;

    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    public RealNameAuthPresenter createPresenter() {
        return new RealNameAuthPresenter(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = findViewById(ResourceHelper.IdRes.xwLayoutRootContent);
        loaderContainer = findViewById(ResourceHelper.IdRes.xwLayoutContainer);
        closeView = findViewById(ResourceHelper.IdRes.xwIvClose);
        tipsView = findViewById(ResourceHelper.IdRes.xwTvIdentityTips);
        infoView = findViewById(ResourceHelper.IdRes.xwTvAgeTip);
        nameInput = findViewById(ResourceHelper.IdRes.xwEtUsername);
        idcardInput = findViewById(ResourceHelper.IdRes.xwEtCard);
        submitButton = findViewById(ResourceHelper.IdRes.xwBtnSubmit);
        loginButton = findViewById(ResourceHelper.IdRes.xwBtnAllotAccount);
        submitButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        // The overlay is attached to loaderContainer, while the dialog background is set
        // separately on rootView.
        loader = new PageStateHelper(loaderContainer);
        if (SdkConfigHolder.getInstance().getIdConfig() == null) {
            loader.showLoadingWithText("初始化数据加载中...");
            // A transparent background is used while loading; bindConfigInfo switches to the
            // dialog background for modes 1 and 2.
            rootView.setBackgroundResource(ResourceHelper.DrawableRes.xwBgDialogTransparent);
            loading = true;
            ((RealNameAuthPresenter) mPresenter).checkIdentity();
        } else {
            bindConfigInfo();
        }
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, ResourceHelper.LayoutRes.xwActivityIdentityCollectBeforeRegister, null);
    }

    @Override
    public void onClick(View v) {
        // 确认提交
        if (v == submitButton) {
            String name = nameInput.getText().toString();
            String idcard = idcardInput.getText().toString();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.show("姓名不能为空");
            } else if (TextUtils.isEmpty(idcard)) {
                ToastUtil.show("身份证号码不能为空");
            } else {
                ((RealNameAuthPresenter) mPresenter).verify(name, idcard);
            }
        } else if (v == loginButton) {
            // The login button starts LoginActivity with loginType 9, while the close icon below
            // starts it with no extras; both close this step.
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("loginType",9);
            startActivity(intent);
            finish();
        } else if (v == closeView) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void showLoading() {
        loader.showLoading();
    }

    // 实名成功
    @Override
    public void onAuthSuccess(String name, String idcard) {
        // The verified name and card number travel to LoginActivity as "name" and "idcard" extras,
        // then this step closes.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("idcard", idcard);
        startActivity(intent);
        ToastUtil.show("已成功提交实名认证信息");
        finish();
    }

    // 实名失败
    @Override
    public void onAuthFailed(String msg) {
        loader.hide();
        ToastUtil.show(msg);
    }

    // region checkIdentity接口
    @Override
    public void onCheckPassed() {
        // The request can complete after the page has begun finishing, so results are ignored then
        // rather than binding views or opening pages from a closing activity.
        if (!isFinishing()) {
            loading = false;
            bindConfigInfo();
        }
    }

    @Override
    public void onCheckFailed(String errorMsg) {
        if (!isFinishing()) {
            loading = false;
            // A failed config check ends the flow: the SDK caller gets a login-failed callback
            // with an empty message and the page closes.
            CallbackDispatcher.notifyLoginFailed("");
            finish();
        }
    }
    // endregion

    private void bindConfigInfo() {
        IdConfigInfo configInfo = SdkConfigHolder.getInstance().getIdConfig();
        // The config is re-read here rather than passed in, so a null config, even after
        // onCheckPassed, fails the flow the same way as a failed check.
        if (configInfo == null) {
            CallbackDispatcher.notifyLoginFailed("");
            finish();
        } else {
            tipsView.setText(configInfo.getRealNameRegBeforeTip()+"");
            if (configInfo.getAgeWarning() == 1 && !TextUtils.isEmpty(configInfo.getAgeWarningText())) {
                infoView.setText(Html.fromHtml(configInfo.getAgeWarningText()));
                infoView.setVisibility(View.VISIBLE);
            } else {
                // 没有设置不提示
                infoView.setVisibility(View.GONE);
            }

            int realNameAuth = configInfo.getRealNameRegBefore();
            // Mode 1 keeps the close icon and login button visible so the user can skip to login;
            // mode 2 below hides both so only submitting remains.
            if (realNameAuth == 1) {
                rootView.setBackgroundResource(ResourceHelper.DrawableRes.xwBgDialog);
                loader.hide();
                closeView.setVisibility(View.VISIBLE);
                loginButton.setVisibility(View.VISIBLE);
            } else if (realNameAuth == 2) {
                rootView.setBackgroundResource(ResourceHelper.DrawableRes.xwBgDialog);
                loader.hide();
                closeView.setVisibility(View.GONE);
                loginButton.setVisibility(View.GONE);
            } else {
                // Any other value skips this step entirely and opens the login page directly.
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Backing out while the config loads reports a login failure, then falls through to
            // the superclass handling.
            if (loading) {
                CallbackDispatcher.notifyLoginFailed("");
            } else {
                IdConfigInfo configInfo = SdkConfigHolder.getInstance().getIdConfig();
                if (configInfo == null) {
                    CallbackDispatcher.notifyLoginFailed("");
                } else if (configInfo.getRealNameRegBefore() == 2 ) {
                    return true;
                }else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
