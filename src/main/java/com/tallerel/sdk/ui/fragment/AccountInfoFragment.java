/*
 * Shows the account the login flow is working with, plus customer-service QQ links, and lets the
 * user cancel, open that account's details or contact support. Every action goes to the hosting
 * LoginActivity's presenter, cast to AccountPresenter, and loadAccounts() is requested once the
 * activity is attached. Callers push data in through setUserName and setUserList, in either order
 * and before or after the view exists. Each of those calls re-runs refreshCurrentUser, which
 * matches the name against the list and publishes the match to CurrentUserHolder. Leaving for the
 * user-info screen sets pendingLogin, so the next onResume asks the presenter to retry.
 */
package com.tallerel.sdk.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallerel.framework.base.BaseFragment;
import com.tallerel.framework.utils.ToastUtil;
import com.tallerel.sdk.common.app.QqUtil;
import com.tallerel.sdk.common.app.ResourceHelper;
import com.tallerel.sdk.common.core.SdkConfigHolder;
import com.tallerel.sdk.common.entity.ServiceInfo;
import com.tallerel.sdk.common.helper.JumpHelper;
import com.tallerel.sdk.common.user.CurrentUserHolder;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.presenter.AccountPresenter;
import com.tallerel.sdk.ui.activity.LoginActivity;

import java.util.List;

public class AccountInfoFragment extends BaseFragment implements View.OnClickListener {
    private LoginActivity loginActivity;

    private TextView userNameText;
    private TextView switchAccountText;
    private TextView copyQqText;
    private TextView openQqText;
    private ImageView userIcon;

    private UserInfo currentUser;
    private List<UserInfo> userList;
    private String userName;
    private String qqNumber;
    private String serviceKey;
    // 处于等待登录状态
    private boolean pendingLogin;

    public static AccountInfoFragment newInstance() {
        AccountInfoFragment fragment = new AccountInfoFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return ResourceHelper.LayoutRes.xwFragmentLoginLoading;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userNameText = (TextView) view.findViewById(ResourceHelper.IdRes.xwTvUsername);
        switchAccountText = (TextView) view.findViewById(ResourceHelper.IdRes.xwTvChangeAccount);
        userIcon = (ImageView) view.findViewById(ResourceHelper.IdRes.xwIvMore);
        copyQqText = (TextView) view.findViewById(ResourceHelper.IdRes.xwTvContactQq);
        openQqText = (TextView) view.findViewById(ResourceHelper.IdRes.xwTvContact);
        switchAccountText.setOnClickListener(this);
        copyQqText.setOnClickListener(this);
        openQqText.setOnClickListener(this);
        userIcon.setOnClickListener(this);

        // The copy-QQ label starts hidden. setFlags replaces the whole paint flag set rather than
        // adding to it, so anti-aliasing is switched back on right after the underline flag is
        // applied.
        copyQqText.setVisibility(View.GONE);
        copyQqText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        copyQqText.getPaint().setAntiAlias(true);
        openQqText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        openQqText.getPaint().setAntiAlias(true);

        // setUserName may run before the view exists; this applies the stored name once the
        // TextView has been found.
        if (userName != null) {
            userNameText.setText(userName);
        }

        // Service contact values are re-read from the SDK config each time the view is built. When
        // no ServiceInfo is configured, qqNumber and serviceKey keep their previous values, which
        // are null on first creation.
        ServiceInfo serviceInfo = SdkConfigHolder.getInstance().getServiceInfo();
        if (serviceInfo != null) {
            qqNumber = serviceInfo.getQq();
            serviceKey = serviceInfo.getQqUrl();
        }
        copyQqText.setText("客服QQ：" + qqNumber);
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        // The flag is cleared before retry is called, so a second resume without a new icon tap
        // does nothing.
        if(pendingLogin) {
            pendingLogin = false;
            ((AccountPresenter) loginActivity.getPresenter()).retry();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a LoginActivity or this cast throws. onClick and onResume use this
        // cached reference, so they depend on this method having run first.
        loginActivity = (LoginActivity) getActivity();
        ((AccountPresenter) loginActivity.getPresenter()).loadAccounts();
    }

    @Override
    public void onClick(View v) {
        // Switch account cancels through the presenter. The icon only acts when refreshCurrentUser
        // found a matching account. In that case pendingLogin is set and the presenter's timestamp
        // is cleared before the user-info screen opens, so the return to this page triggers a
        // retry.
        if (v == switchAccountText) {
            ((AccountPresenter) loginActivity.getPresenter()).cancel();
        } else if (v == userIcon) {
            if (currentUser != null) {
                pendingLogin = true;
                ((AccountPresenter) loginActivity.getPresenter()).clearTimeStamp();
                JumpHelper.openUserInfo(currentUser);
            }
        } else if (v == openQqText) {
            QqUtil.openQqChat(qqNumber, serviceKey);
        } else if (v == copyQqText) {
            ToastUtil.show("已复制QQ号");
            QqUtil.copyToClipboard(qqNumber);
        }
    }

    /**
     * Stores the name first so onViewCreated can apply it later if the view is not built yet, then
     * recomputes the matching account.
     */
    public void setUserName(String userName) {
        this.userName = userName;
        if (userNameText != null) {
            userNameText.setText(this.userName);
        }
        refreshCurrentUser();
    }

    /**
     * Keeps the caller's list reference and recomputes the match. A null or empty list clears the
     * current user.
     */
    public void setUserList(List<UserInfo> userInfos) {
        this.userList = userInfos;
        refreshCurrentUser();
    }

    /**
     * Recomputes currentUser from scratch on every call. With a null or empty list, the holder is
     * cleared and the icon is made INVISIBLE, which keeps its layout space. With a non-empty list
     * but no match, the icon becomes GONE instead.
     */
    private void refreshCurrentUser() {
        currentUser = null;
        if (userList == null || userList.size() == 0) {
            CurrentUserHolder.setCurrentUser(null);
            if (userIcon != null) {
                userIcon.setVisibility(View.INVISIBLE);
            }
            return;
        }
        for (UserInfo u : userList) {
            // The first entry whose user name or phone equals userName wins. For example, with
            // userName "alice" and entries {bob, phone "alice"} then {alice}, the first entry is
            // chosen through its phone. TextUtils.equals also treats two nulls as equal.
            if (TextUtils.equals(userName, u.getUserName()) || TextUtils.equals(userName, u.getPhone())) {
                currentUser = u;
                break;
            } else {
                currentUser = null;
            }
        }
        // The icon may not exist yet before onViewCreated, but the holder is updated either way.
        if (userIcon != null) {
            userIcon.setVisibility(currentUser != null ? View.VISIBLE : View.GONE);
        }
        CurrentUserHolder.setCurrentUser(currentUser);
    }
}
