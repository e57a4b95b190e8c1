/*
 * Shows customer-service contacts read from the ServiceInfo held by SdkConfigHolder when the
 * dialog is created: a QQ number and an optional phone row. The contact and call buttons pass
 * those values to QqUtil and then dismiss, and the close text simply dismisses.
 */
package com.tallerel.sdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallerel.sdk.common.app.QqUtil;
import com.tallerel.sdk.common.app.ResourceHelper;
import com.tallerel.sdk.common.core.SdkConfigHolder;
import com.tallerel.sdk.common.entity.ServiceInfo;

public class ServiceDialog extends BaseDialog implements View.OnClickListener {
    private TextView qqText;
    private TextView closeText;
    private Button qqButton;

    private LinearLayout contactLayout;
    private TextView phoneText;
    private Button phoneButton;

    private String qq;
    private String qqKey;
    private String phone;

    public ServiceDialog(Context context) {
        super(context);
        // Set in the constructor so BaseDialog's initViews sees it and shows the title bar.
        setTitleText("客服");
    }

    @Override
    protected View createContentView() {
        return View.inflate(context, ResourceHelper.LayoutRes.xwDialogService, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        qqText = (TextView) findViewById(ResourceHelper.IdRes.xwTvQq);
        closeText = (TextView) findViewById(ResourceHelper.IdRes.xwTvClose);
        qqButton = (Button) findViewById(ResourceHelper.IdRes.xwBtnContact);
        contactLayout = (LinearLayout) findViewById(ResourceHelper.IdRes.xwLlPhone);
        phoneText = (TextView) findViewById(ResourceHelper.IdRes.xwTvPhone);
        phoneButton = (Button) findViewById(ResourceHelper.IdRes.xwBtnCall);

        qqButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        closeText.setOnClickListener(this);

        ServiceInfo serviceInfo = SdkConfigHolder.getInstance().getServiceInfo();
        // With no ServiceInfo, qq, qqKey and phone stay null. The QQ label then shows nothing, the
        // phone row is hidden and both buttons do nothing.
        if (serviceInfo != null) {
            qq = serviceInfo.getQq();
            qqKey = serviceInfo.getQqUrl();
            phone = serviceInfo.getPhone();
        }

        // For example, a qq value of "12345" gives "Q  Q：12345", and an empty value leaves only
        // the label.
        qqText.setText(String.format("Q  Q：%s", TextUtils.isEmpty(qq) ? "" : qq));

        // The phone row is hidden whenever no phone number is configured.
        contactLayout.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(phone)) {
            phoneText.setText(String.format("电话：%s", phone));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == qqButton) {
            // The dialog closes only after an action was started. An empty value leaves it open
            // and does nothing.
            if (!TextUtils.isEmpty(qq)) {
                QqUtil.joinQqGroup(qq, qqKey);
                dismiss();
            }
        } else if (v == phoneButton) {
            // The dialog closes only after an action was started. An empty value leaves it open
            // and does nothing.
            if (!TextUtils.isEmpty(phone)) {
                QqUtil.callPhone(phone);
                dismiss();
            }
        } else if (v == closeText) {
            dismiss();
        }
    }
}
