/*
 * Account menu that shows the current user with entries for password, phone binding and real-name
 * verification. onCreate only requires the "curr_userinfo" extra and binds the views. onResume
 * refetches the user from the store matching the previous value, so changes made on the screens
 * this menu opens show up on return, and it sets each label from that fresh data. onClick picks
 * the target screen with the same conditions used for the labels.
 */
package com.tallerel.sdk.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallerel.framework.base.BasePresenter;
import com.tallerel.framework.utils.ToastUtil;
import com.tallerel.sdk.common.app.ResourceHelper;
import com.tallerel.sdk.common.base.BaseDialogActivity;
import com.tallerel.sdk.common.helper.JumpHelper;
import com.tallerel.sdk.common.user.CurrentUserHolder;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.common.user.UserInfo;

public class MoreActivity extends BaseDialogActivity implements View.OnClickListener {

    //顶部
    private ImageView closeButton;
    private TextView closeText;

    private TextView currentUserText;
    private TextView changePwdButton;
    private TextView bindPhoneButton;
    private TextView realNameButton;

    /**
     * Replaced on each onResume by the copy in CurrentUserHolder or UserAccessor; onClick acts on
     * that refreshed value.
     */
    private UserInfo currentUser;

    @Override
    public BasePresenter initPresenter() {
        // This menu needs no presenter; it only opens other screens.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        currentUser = getIntent().getParcelableExtra("curr_userinfo");
        if (currentUser == null) {
            ToastUtil.show("数据错误，没有用户数据");
            finish();
        } else {
            closeButton = (ImageView) findViewById(ResourceHelper.IdRes.xwIvBack);
            closeText = (TextView) findViewById(ResourceHelper.IdRes.xwTvBack);
            currentUserText = (TextView) findViewById(ResourceHelper.IdRes.xwTvUsername);
            changePwdButton = (TextView) findViewById(ResourceHelper.IdRes.xwTvModifyPwd);
            bindPhoneButton = (TextView) findViewById(ResourceHelper.IdRes.xwTvBindPhone);
            realNameButton = (TextView) findViewById(ResourceHelper.IdRes.xwTvIdAuth);

            closeButton.setOnClickListener(this);
            closeText.setOnClickListener(this);
            changePwdButton.setOnClickListener(this);
            bindPhoneButton.setOnClickListener(this);
            realNameButton.setOnClickListener(this);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //重新获取用户数据
        if (currentUser != null && currentUser.isHolderUser()) {
            // The previous value's isHolderUser decides which store is read, so the user keeps
            // coming from the same source across resumes.
            currentUser = CurrentUserHolder.getCurrentUser();
        } else {
            currentUser = UserAccessor.getCurrentUser();
        }

        if (currentUser == null) {
            // The store no longer has a user, so the menu closes.
            finish();
        } else {
            currentUserText.setText("当前用户：" + currentUser.getUsername());

            // Status 1 disables the entry and labels it as verified; any other value keeps it
            // tappable.
            realNameButton.setEnabled(currentUser.getIdentityStatus() != 1);  //未实名认证
            realNameButton.setText(currentUser.getIdentityStatus() == 1 ? "已实名认证" : "实名认证");
            bindPhoneButton.setText(TextUtils.isEmpty(currentUser.getPhone()) ? "绑定手机号" : "换绑手机号");
            // The set-password label appears only when passwordState is 0 and the phone equals the
            // username; state 0 with a different username still shows modify.
            changePwdButton.setText((currentUser.getPasswordState() == 0 &&
                    TextUtils.equals(currentUser.getPhone(), currentUser.getUsername())) ? "设置密码" : "修改密码");


        }
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, ResourceHelper.LayoutRes.xwActivityMore, null);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton || v == closeText) {
            finish();
        } else if (v == changePwdButton) {
            //修改密码
            if (currentUser.getPasswordState() == 0 && TextUtils.equals(currentUser.getPhone(), currentUser.getUsername())) {  //密码未设置
                // Uses the same test as the label in onResume, so the shown label and the opened
                // screen match.
                JumpHelper.openSettingPwd(currentUser);
            } else {
                JumpHelper.openModifyPwd(currentUser);
            }
        } else if (v == bindPhoneButton) {
            //绑定手机号
            if (TextUtils.isEmpty(currentUser.getPhone())) {
                //没有绑定过手机
                JumpHelper.openBindPhone(currentUser, 0, -1, false);
            } else {
                //已绑定，重新绑定
                JumpHelper.openRebindPhone(currentUser, false);
            }
        } else if (v == realNameButton) {
            //实名认证
            JumpHelper.openIdentityCollect(currentUser, false, "", false);
        }
    }
}
