/*
 * Dialog page that collects a real name and ID card number for the user passed in the launching
 * intent, and submits them through IdentityQueryPresenter. onCreate reads the user and options
 * from the intent, wires the views and may ask the presenter to look up an existing record. The
 * presenter reports back through showProgress, showError, onQuerySuccess and onRegisterSuccess,
 * which drive the loading overlay and update and save the user. The static isActive flag is set in
 * onCreate and cleared in finish, and forceCollect hides the close icon and swallows the back key.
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
import com.tallerel.framework.utils.BroadcastUtil;
import com.tallerel.framework.utils.ToastUtil;
import com.tallerel.sdk.common.app.ResourceHelper;
import com.tallerel.sdk.common.base.BaseDialogActivity;
import com.tallerel.sdk.common.core.SdkConfigHolder;
import com.tallerel.sdk.common.entity.IdConfigInfo;
import com.tallerel.sdk.common.helper.PageStateHelper;
import com.tallerel.sdk.common.user.CurrentUserHolder;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.presenter.IdentityQueryPresenter;

public class IdentityCollectActivity extends BaseDialogActivity implements View.OnClickListener, IdentityQueryPresenter.IdentityQueryView {
    /**
     * Set in onCreate and cleared in finish; being static, it can be read without an instance
     * while this page is open.
     */
    public static boolean isActive = false;
    private boolean forceCollect;//是否强制收集
    private String identityTips;//实名说明
    private TextView tipsView,infoView;
    private EditText nameInput, idcardInput;
    private Button submitButton, cancelButton;
    private ImageView closeView;
    /**
     * Loading overlay built on rootView; it is created at the end of onCreate, and only when user
     * data is present.
     */
    private PageStateHelper loader;
    private View rootView;//rootView

    /**
     * User from the "curr_userinfo" extra; its name and token go with every presenter request, and
     * it is updated and saved on success.
     */
    private UserInfo userInfo;

    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    public IdentityQueryPresenter createPresenter() {
        return new IdentityQueryPresenter(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isActive = true;
        // Nothing can be submitted without this user, so a missing extra shows an error toast and
        // closes the page instead of building the form.
        userInfo = getIntent().getParcelableExtra("curr_userinfo");
        if (userInfo != null){
            forceCollect = getIntent().getBooleanExtra("force_collect", false);
            identityTips = getIntent().getStringExtra("identity_tips");
            tipsView = findViewById(ResourceHelper.IdRes.xwTvIdentityTips);
            infoView = findViewById(ResourceHelper.IdRes.xwTvAgeTip);
            nameInput = findViewById(ResourceHelper.IdRes.xwEtUsername);
            idcardInput = findViewById(ResourceHelper.IdRes.xwEtCard);
            submitButton = findViewById(ResourceHelper.IdRes.xwBtnSubmit);
            cancelButton = findViewById(ResourceHelper.IdRes.xwBtnEnterGame);
            closeView = findViewById(ResourceHelper.IdRes.xwIvClose);
            // In forced mode the close icon is hidden, and onKeyDown blocks the back key, which
            // leaves submitting or the cancel button to leave the page.
            closeView.setVisibility(forceCollect ? View.GONE : View.VISIBLE);

            if (!TextUtils.isEmpty(identityTips)){
                tipsView.setText(identityTips);
            }
            IdConfigInfo idConfigInfo = SdkConfigHolder.getInstance().getIdConfig();
            // The age notice is shown only when config exists, getAgeWarning() returns 1 and the
            // text is non-empty; the text is rendered as HTML.
            if (idConfigInfo != null && idConfigInfo.getAgeWarning() == 1 && !TextUtils.isEmpty(idConfigInfo.getAgeWarningText())) {
                infoView.setText(Html.fromHtml(idConfigInfo.getAgeWarningText()));
                infoView.setVisibility(View.VISIBLE);
            } else {
                // 没有设置不提示
                infoView.setVisibility(View.GONE);
            }
            submitButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            closeView.setOnClickListener(this);

            // Defaults to -1 when absent, so the lookup runs only when the caller passes exactly
            // 1; a found record arrives in onQuerySuccess.
            int needQuery = getIntent().getIntExtra("needquery",-1);
            if (needQuery == 1){
                // 执行查询账号基础实名参数请求
                ((IdentityQueryPresenter) mPresenter).queryIdentity(userInfo.getUserName(), userInfo.getToken());
            }
            loader = new PageStateHelper(rootView);
        } else {
            ToastUtil.show("数据错误，没有用户数据");
            finish();
        }
    }

    @Override
    protected View createContentView() {
        // Kept in rootView so onCreate can build the PageStateHelper on it.
        rootView = View.inflate(this, ResourceHelper.LayoutRes.xwActivityIdentityCollect, null);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // 确认提交
        if (v == submitButton){
            String name = nameInput.getText().toString();
            String idcard = idcardInput.getText().toString();
            // Only emptiness is checked here; the name and card number are then passed unchanged
            // to the presenter with the user's name and token.
            if (TextUtils.isEmpty(name)){
                ToastUtil.show("姓名不能为空");
            } else if (TextUtils.isEmpty(idcard)){
                ToastUtil.show("身份证号码不能为空");
            } else {
                String username = userInfo.getUserName();
                String token = userInfo.getToken();
                ((IdentityQueryPresenter) mPresenter).register(username,token,name,idcard);
            }
        }else if (v == cancelButton ||v == closeView){
            finish();
        }
    }

    // region 认证业务复写方法
    @Override
    public void showProgress() {
        loader.showLoading();
    }

    @Override
    public void onRegisterSuccess(String name, String idcard) {
        // Updates the in-memory user first, then saves it: locally cached users go to
        // CurrentUserHolder, others to UserAccessor.
        userInfo.setIsIdentityReg(1);
        userInfo.setCardName(name);
        userInfo.setCardNumber(idcard);
        if (userInfo != null && userInfo.isLocalCache()){
            CurrentUserHolder.setCurrentUser(userInfo);
        } else {
            UserAccessor.setCurrentUser(userInfo);
        }
        ToastUtil.show("实名认证成功");
        // Broadcasts the user-info-changed action so receivers of it can react before this page
        // closes.
        BroadcastUtil.sendBroadcast(new Intent("com.tallerel.sdk.USER_INFO_CHANGED"));
        finish();
    }

    @Override
    public void showError(String msg) {
        loader.hide();
        ToastUtil.show(msg);
    }

    @Override
    public void onQuerySuccess(String name, String idcard) {
        // Only the registered flag is written to userInfo; the returned name and card number are
        // just displayed, in fields that are then locked along with the submit button, so the form
        // cannot be sent again.
        userInfo.setIsIdentityReg(1);
        if (userInfo != null && userInfo.isLocalCache()){
            CurrentUserHolder.setCurrentUser(userInfo);
        } else {
            UserAccessor.setCurrentUser(userInfo);
        }
        loader.hide();
        nameInput.setText(name);
        idcardInput.setText(idcard);
        nameInput.setEnabled(false);
        idcardInput.setEnabled(false);
        submitButton.setEnabled(false);
        submitButton.setText("已实名认证");
    }

    //endregion
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so a forced page cannot be dismissed with it.
        if (keyCode == KeyEvent.KEYCODE_BACK && forceCollect){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Cleared after super.finish(), so every close through finish, including the missing-user
        // path in onCreate, resets the flag.
        isActive = false;
    }
}
