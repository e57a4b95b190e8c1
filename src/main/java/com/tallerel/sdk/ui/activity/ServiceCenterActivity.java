/*
 * Shows customer-service contact details (QQ, phone, QQ group) and sends taps to QqUtil to contact
 * QQ, dial the phone or join the group, or to JumpHelper to open feedback. The contact data comes
 * from SdkConfigHolder. If it is missing at start, the LogoutPresenter is asked to load config,
 * and its onConfigLoaded callback fills the views. Click handling reads the holder again on each
 * tap, so taps use whatever config is present at that moment.
 */
package com.tallerel.sdk.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallerel.framework.base.BasePresenter;
import com.tallerel.sdk.common.app.QqUtil;
import com.tallerel.sdk.common.app.ResourceHelper;
import com.tallerel.sdk.common.base.BaseTitleActivity;
import com.tallerel.sdk.common.core.SdkConfigHolder;
import com.tallerel.sdk.common.entity.ServiceInfo;
import com.tallerel.sdk.common.helper.JumpHelper;
import com.tallerel.sdk.presenter.LogoutPresenter;

/**
 * 客服中心页面
 * 展示客服联系方式
 */
public class ServiceCenterActivity extends BaseTitleActivity implements View.OnClickListener,
        LogoutPresenter.LogoutView {

    private TextView qqTipText;
    private TextView qqText;
    private TextView qqButton;
    private TextView phoneTipText;
    private TextView phoneText;
    private TextView phoneButton;
    private TextView qqGroupTipText;
    private TextView qqGroupText;
    private TextView joinQqGroupButton;
    private LinearLayout qqLayout;
    private LinearLayout feedbackLayout;
    private View phoneRow;
    private View phoneDivider;
    private View qqGroupRow;
    private View qqGroupDivider;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置标题
        setTitleText("客服中心");

        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        qqTipText = (TextView) findViewById(ResourceHelper.IdRes.xwTvGameQqTips);
        qqText = (TextView) findViewById(ResourceHelper.IdRes.xwTvGameQq);
        qqButton = (TextView) findViewById(ResourceHelper.IdRes.xwBtnGame);

        phoneTipText = (TextView) findViewById(ResourceHelper.IdRes.xwTvServicePhoneTips);
        phoneText = (TextView) findViewById(ResourceHelper.IdRes.xwTvServicePhone);
        phoneButton = (TextView) findViewById(ResourceHelper.IdRes.xwBtnCallServicePhone);

        qqGroupTipText = (TextView) findViewById(ResourceHelper.IdRes.xwTvPlayerQqgroupTips);
        qqGroupText = (TextView) findViewById(ResourceHelper.IdRes.xwTvPlayerQqgroup);
        joinQqGroupButton = (TextView) findViewById(ResourceHelper.IdRes.xwBtnJoinQqGroup);

        qqLayout = (LinearLayout) findViewById(ResourceHelper.IdRes.xwLayoutFaq);
        feedbackLayout = (LinearLayout) findViewById(ResourceHelper.IdRes.xwLayoutFeedback);
        phoneRow = findViewById(ResourceHelper.IdRes.xwLayoutServicePhone);
        phoneDivider = findViewById(ResourceHelper.IdRes.xwViewDividerServicePhone);
        qqGroupRow = findViewById(ResourceHelper.IdRes.xwLayoutPlayerQqgroup);
        qqGroupDivider = findViewById(ResourceHelper.IdRes.xwViewDividerPlayerQqgroup);

        qqButton.setOnClickListener(this);

        qqLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        joinQqGroupButton.setOnClickListener(this);

        // 获取客服信息
        ServiceInfo serviceInfo = SdkConfigHolder.getInstance().getServiceInfo();
        // When the config is already present the views are filled at once; otherwise they keep
        // their layout defaults until onConfigLoaded runs.
        if (serviceInfo != null) {
            bindServiceInfo(serviceInfo);
        } else {
            ((LogoutPresenter) mPresenter).loadConfig();
        }
    }

    private void bindServiceInfo(ServiceInfo serviceInfo) {
        // Guards the call from onConfigLoaded, where the holder may still have no ServiceInfo; in
        // that case no view changes.
        if (serviceInfo != null) {
            qqTipText.setText(serviceInfo.getQqTip());
            qqText.setText(serviceInfo.getQq());

            phoneTipText.setText(serviceInfo.getPhoneTip());
            phoneText.setText(serviceInfo.getPhone());

            qqGroupTipText.setText(serviceInfo.getQqGroupTip());
            qqGroupText.setText(serviceInfo.getQqGroup());

            // Rows with no value are hidden, and each divider copies its row's visibility, so an
            // empty phone, e.g. "", hides both the phone row and its divider. The QQ row has no
            // such check.
            phoneRow.setVisibility(TextUtils.isEmpty(serviceInfo.getPhone()) ? View.GONE : View.VISIBLE);
            phoneDivider.setVisibility(phoneRow.getVisibility());
            qqGroupRow.setVisibility(TextUtils.isEmpty(serviceInfo.getQqGroup()) ? View.GONE : View.VISIBLE);
            qqGroupDivider.setVisibility(qqGroupRow.getVisibility());
        }
    }

    @Override
    protected int getLayoutResId() {
        return ResourceHelper.LayoutRes.xwActivityServiceCenter;
    }

    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Builds the presenter that is used here only to request config loading; its result arrives
     * through onConfigLoaded below.
     */
    public LogoutPresenter createPresenter() {
        return new LogoutPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Read on every click rather than cached, so taps see config loaded after the page opened;
        // while it is null the QQ, phone and group taps do nothing, but feedback still opens.
        ServiceInfo serviceInfo = SdkConfigHolder.getInstance().getServiceInfo();
        if (v == qqButton || v == qqLayout) {
            if (serviceInfo != null) {
                // The QQ button and the QQ layout row both lead to the same contact call.
                QqUtil.contactQq(serviceInfo.getQq(), serviceInfo.getQqUrl());
            }
        }  else if (v == phoneButton) {
            if (serviceInfo != null) {
                QqUtil.callPhone(serviceInfo.getPhone());
            }
        } else if (v == joinQqGroupButton) {
            if (serviceInfo != null) {
                QqUtil.joinQqGroup(serviceInfo.getQqGroupKey(), serviceInfo.getQqGroup());
            }
        } else if (v == feedbackLayout) {
            JumpHelper.openFeedback();
        }
    }

    @Override
    public void onConfigLoaded() {
        // Reads the holder again and binds it; if it is still null, bindServiceInfo leaves the
        // views unchanged.
        ServiceInfo serviceInfo = SdkConfigHolder.getInstance().getServiceInfo();
        bindServiceInfo(serviceInfo);
    }
}
