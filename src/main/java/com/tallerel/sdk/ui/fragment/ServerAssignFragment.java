/*
 * Shows the status page while an account is allocated for quick login, switching between a loading
 * state and a failed state with a tap-to-retry prompt. The host calls showLoading and
 * showAllocationFailed, which record the state in loading even before views exist;
 * onActivityCreated then replays it onto the views. Retry taps call LoginActivity.startQuickLogin
 * directly. needRefresh marks that the user left for the service dialog or the other login page,
 * so a new attempt starts on return, either when the dialog closes or when the fragment is shown
 * again.
 */
package com.tallerel.sdk.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallerel.framework.base.BaseFragment;
import com.tallerel.sdk.common.app.ResourceHelper;
import com.tallerel.sdk.presenter.AccountPresenter;
import com.tallerel.sdk.ui.activity.LoginActivity;
import com.tallerel.sdk.ui.dialog.ServiceDialog;
import com.tallerel.sdk.ui.widget.LoadingView;

public class ServerAssignFragment extends BaseFragment implements View.OnClickListener {
    private LoginActivity loginActivity;

    private ImageView infoIcon;
    private LoadingView loadingView;
    private ImageView refreshIcon;
    private TextView statusText;
    private TextView altLoginText;

    // 正在分配账户中
    private boolean loading = true;
    // 需要重新登录
    private boolean needRefresh = false;

    public static ServerAssignFragment newInstance() {
        ServerAssignFragment fragment = new ServerAssignFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return ResourceHelper.LayoutRes.xwFragmentLoginByAllotAccount;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        infoIcon = (ImageView) view.findViewById(ResourceHelper.IdRes.xwIvService);
        loadingView = (LoadingView) view.findViewById(ResourceHelper.IdRes.xwLoadingView);
        refreshIcon = (ImageView) view.findViewById(ResourceHelper.IdRes.xwIvLoadFailed);
        statusText = (TextView) view.findViewById(ResourceHelper.IdRes.xwTvTips);
        altLoginText = (TextView) view.findViewById(ResourceHelper.IdRes.xwTvLoginByOldAccount);
        infoIcon.setOnClickListener(this);
        statusText.setOnClickListener(this);
        refreshIcon.setOnClickListener(this);
        altLoginText.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loginActivity = (LoginActivity) getActivity();

        // Applies whichever state was recorded before the views existed.
        if(loading) {
            showLoading();
        } else {
            showAllocationFailed();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden && needRefresh) {
            needRefresh = false;
            loginActivity.startQuickLogin();
        }
    }

    @Override
    public void onClick(View v) {
        if(v == infoIcon) {
            // The flag and the presenter's timestamp reset happen before the dialog opens. The
            // dismiss listener is attached after show() but still runs when the dialog is later
            // closed.
            needRefresh = true;
            ((AccountPresenter)loginActivity.getPresenter()).clearTimeStamp();
            ServiceDialog dialog = new ServiceDialog(loginActivity);
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(needRefresh) {
                        needRefresh = false;
                        loginActivity.startQuickLogin();
                    }
                }
            });
        } else if(v == statusText || v == refreshIcon) {
            loginActivity.startQuickLogin();
        } else if(v == altLoginText) {
            needRefresh = true;
            ((AccountPresenter)loginActivity.getPresenter()).clearTimeStamp();
            // No attempt starts here; it starts when this fragment is shown again and
            // onHiddenChanged sees needRefresh.
            loginActivity.showLoginPage();
        }
    }

    public void showAllocationFailed() {
        // The state is recorded first so it survives a call made before the views exist.
        // loadingView being null is treated as no views bound yet. Html.fromHtml underlines the
        // retry wording.
        loading = false;
        if(loadingView != null) {
            loadingView.setVisibility(View.GONE);
            refreshIcon.setVisibility(View.VISIBLE);
            statusText.setText(Html.fromHtml("分配失败，请<u>点击重试</u>"));
            refreshIcon.setEnabled(true);
            statusText.setEnabled(true);
        }
    }

    public void showLoading() {
        // Records the state, then disables both retry targets so taps during loading do nothing.
        loading = true;
        if(loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            refreshIcon.setVisibility(View.GONE);
            statusText.setText(ResourceHelper.StringRes.xwLoginGetAllotAccount);
            statusText.setEnabled(false);
            refreshIcon.setEnabled(false);
        }
    }
}
