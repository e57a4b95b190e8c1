/*
 * Shows a user name with one action that cancels the current task of the hosting LoginActivity's
 * AccountPresenter. The activity is cast and cached in onActivityCreated, so clicks rely on that
 * having run.
 */
package com.tallerel.sdk.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.tallerel.framework.base.BaseFragment;
import com.tallerel.sdk.common.app.ResourceHelper;
import com.tallerel.sdk.presenter.AccountPresenter;
import com.tallerel.sdk.ui.activity.LoginActivity;

public class UserNameFragment extends BaseFragment implements View.OnClickListener {
    private LoginActivity loginActivity;

    private TextView userNameText;
    private TextView actionText;

    public static UserNameFragment newInstance() {
        UserNameFragment fragment = new UserNameFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return ResourceHelper.LayoutRes.xwFragmentLoginFailed;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userNameText = (TextView) view.findViewById(ResourceHelper.IdRes.xwTvUsername);
        actionText = (TextView) view.findViewById(ResourceHelper.IdRes.xwTvChangeAccount);
        actionText.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loginActivity = (LoginActivity) getActivity();
    }

    @Override
    public void onClick(View v) {
        if(v == actionText) {
            ((AccountPresenter)loginActivity.getPresenter()).cancel();
        }
    }

    /**
     * Writes straight to the view, so it must be called after onViewCreated has found the
     * TextView; the name is not stored for later.
     */
    public void setUserName(String userName) {
        this.userNameText.setText(userName);
    }
}
