/*
 * Shows a password-change form for the user passed in the launching intent under "curr_userinfo",
 * and closes at once with a toast when that extra is absent. onCreate binds the header and form
 * views and routes their clicks to onClick. onClick checks both passwords locally, then hands
 * username, old and new password to the PasswordChangePresenter held as mPresenter. The presenter
 * reports back through showLoading, showError and onPasswordChanged; on success the returned user
 * goes into the store the launching user came from and the screen closes.
 */
package com.tallerel.sdk.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.tallerel.sdk.presenter.PasswordChangePresenter;
import com.tallerel.sdk.ui.dialog.ServiceDialog;

/**
 * 修改密码
 */

public class ModifyPwdActivity extends BaseDialogActivity
        implements View.OnClickListener, PasswordChangePresenter.PasswordChangeView {

    //顶部
    private ImageView helpIcon;
    /**
     * The help icon, this close text and the back image are the header controls; onClick opens the
     * service dialog for the icon and finishes the screen for the other two.
     */
    private TextView closeButton;
    private ImageView backButton;

    private TextView currentUserText;  //当前用户名
    private EditText oldPwdInput;   //旧密码输入框
    private EditText newPwdInput;    //新密码输入框
    private ImageButton oldPwdToggle;  //旧密码显示/隐藏切换按钮
    private ImageButton newPwdToggle;  //新密码显示/隐藏切换按钮
    private Button submitButton;

    private ViewGroup container;
    /**
     * Wraps container so that showLoading can overlay a loading state, which showError removes
     * again.
     */
    private PageStateHelper loadingHelper;

    /**
     * Read from the intent; when the extra is missing it stays null and onCreate finishes before
     * any view is bound.
     */
    private UserInfo currentUser;

    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Passes this activity as the PasswordChangeView; onClick casts mPresenter to
     * PasswordChangePresenter, so this type and that cast have to agree.
     */
    public PasswordChangePresenter createPresenter() {
        return new PasswordChangePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取用户登录信息
        currentUser = getIntent().getParcelableExtra("curr_userinfo");
        // Without a user there is no username to submit, so the screen closes before binding
        // views, and every view field stays null.
        if (currentUser == null) {
            ToastUtil.show("数据错误，没有用户数据");
            finish();
        } else {
            setTitleText("修改密码");

            container = (ViewGroup) findViewById(ResourceHelper.IdRes.layoutContent);

            //顶部
            helpIcon = (ImageView) findViewById(ResourceHelper.IdRes.xwIvService);
            backButton = (ImageView) findViewById(ResourceHelper.IdRes.xwIvBack);
            closeButton = (TextView) findViewById(ResourceHelper.IdRes.xwTvBack);
            currentUserText = (TextView) findViewById(ResourceHelper.IdRes.xwTvUsername);

            oldPwdInput = (EditText) findViewById(ResourceHelper.IdRes.xwEtOldPwd);
            newPwdInput = (EditText) findViewById(ResourceHelper.IdRes.xwEtNewPwd);
            submitButton = (Button) findViewById(ResourceHelper.IdRes.xwBtnOk);
            oldPwdToggle = (ImageButton) findViewById(ResourceHelper.IdRes.xwIvToggleOldPwd);
            newPwdToggle = (ImageButton) findViewById(ResourceHelper.IdRes.xwIvToggleNewPwd);

            loadingHelper = new PageStateHelper(container);

            helpIcon.setOnClickListener(this);
            backButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            submitButton.setOnClickListener(this);
            oldPwdToggle.setOnClickListener(this);
            newPwdToggle.setOnClickListener(this);

            //显示当前用户名
            currentUserText.setText("当前用户：" + currentUser.getUsername());

            //原密码密文显示
            oldPwdInput.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
            //新密码密文显示
            newPwdInput.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

    }


    @Override
    protected View createContentView() {
        return View.inflate(this, ResourceHelper.LayoutRes.xwActivityModifyPwd, null);
    }

    @Override
    public void onClick(View v) {
        if (v == helpIcon) {
            ServiceDialog dialog = new ServiceDialog(this);
            dialog.show();
        } else if (v == backButton || v == closeButton) {
            finish();
        } else if (v == submitButton) {
            //获取旧密码
            String oldPassword = oldPwdInput.getText().toString();

            // An empty field fails the first check; lengths 4 to 16 pass, so "abc" (3 characters)
            // or a 17-character entry stops here with a toast and nothing is sent.
            if (TextUtils.isEmpty(oldPassword) || oldPassword.length() < 4 || oldPassword.length() > 16) {
                showToast("请输入4-16位旧密码");
                return;
            }

            //获取新密码
            String newPassword = newPwdInput.getText().toString();
            // The new password is checked only after the old one passes, so one tap shows at most
            // one toast.
            if (TextUtils.isEmpty(newPassword) || newPassword.length() < 4 || newPassword.length() > 16) {
                showToast("请输入4-16位新密码");
                return;
            }

            //获取用户名
            String username = currentUser.getUsername();

            //提交修改密码
            ((PasswordChangePresenter) mPresenter).changePassword(username, oldPassword, newPassword);

            //隐藏软键盘
            hideSoftInput(this);
        } else if (v == oldPwdToggle) {
            //旧密码
            //密文和明文切换显示
            if (oldPwdInput.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                // The field counts as visible only when its type exactly equals the plain
                // visible-password value set in the else branch. The masked type set in onCreate
                // also carries the text-class flag, so the first tap always takes the else branch
                // and shows the text.
                oldPwdInput.setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
                oldPwdToggle.setImageResource(ResourceHelper.DrawableRes.xwIcPwdHide);
            } else {
                oldPwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                oldPwdToggle.setImageResource(ResourceHelper.DrawableRes.xwIcPwdShow);
            }
        } else if (v == newPwdToggle) {
            //新密码
            //密文和明文切换显示
            if (newPwdInput.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                // Same masked/plain flip for the new-password field, decided by the same
                // exact-match test.
                newPwdInput.setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPwdToggle.setImageResource(ResourceHelper.DrawableRes.xwIcPwdHide);
            } else {
                newPwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                newPwdToggle.setImageResource(ResourceHelper.DrawableRes.xwIcPwdShow);
            }
        }
    }

    @Override
    public void showLoading() {
        // Called during a submit; the overlay stays until showError hides it or success finishes
        // the screen.
        loadingHelper.showLoading();
    }

    @Override
    public void onPasswordChanged(UserInfo userInfo) {
        //更新静态的用户信息
        if (currentUser != null && currentUser.isHolderUser()) {
            // isHolderUser on the launching user picks the store, so later reads from that same
            // store see the updated account.
            CurrentUserHolder.setCurrentUser(userInfo);
        } else {
            UserAccessor.setCurrentUser(userInfo);
        }
        ToastUtil.show("修改成功");
        finish();
    }

    @Override
    public void showError(String errorMsg) {
        // Both inputs stay as typed so the user can correct them and resubmit; only the loading
        // overlay is removed.
        ToastUtil.show(errorMsg);
        loadingHelper.hideLoading();
    }
}
