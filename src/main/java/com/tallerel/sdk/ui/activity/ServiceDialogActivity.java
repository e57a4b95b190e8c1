/*
 * Dialog-style activity that shows the service QQ and phone from SdkConfigHolder, with buttons to
 * contact QQ or to dial. The values are read once in onCreate into fields, and the click handler
 * uses those fields. The dialog closes itself only after a tap that had a value to act on.
 */
package com.tallerel.sdk.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tallerel.framework.base.BasePresenter;
import com.tallerel.sdk.common.app.QqUtil;
import com.tallerel.sdk.common.app.ResourceHelper;
import com.tallerel.sdk.common.base.BaseDialogActivity;
import com.tallerel.sdk.common.core.SdkConfigHolder;
import com.tallerel.sdk.common.entity.ServiceInfo;

/**
 * 客服弹窗 Activity
 *
 * 显示客服信息及操作按钮
 */
public class ServiceDialogActivity extends BaseDialogActivity implements View.OnClickListener {

    private TextView qqText;
    private Button contactQqButton;
    private TextView phoneText;
    private Button callButton;

    private String qq;
    private String key;
    private String phone;

    /**
     * Title and right-side text are set at construction, before onCreate runs.
     */
    public ServiceDialogActivity() {
        setTitleText("客服");
        setRightText("关闭");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qqText = (TextView) findViewById(ResourceHelper.IdRes.xwTvQq);
        contactQqButton = (Button) findViewById(ResourceHelper.IdRes.xwBtnContact);
        phoneText = (TextView) findViewById(ResourceHelper.IdRes.xwTvPhone);
        callButton = (Button) findViewById(ResourceHelper.IdRes.xwBtnCall);

        contactQqButton.setOnClickListener(this);
        callButton.setOnClickListener(this);


        final ServiceInfo serviceInfo = SdkConfigHolder.getInstance().getServiceInfo();
        if (serviceInfo != null) {
            qq = serviceInfo.getQq();
            key = serviceInfo.getQqUrl();
            phone = serviceInfo.getPhone();
        }
        // The phone is replaced with an empty string when missing, so the label shows only its
        // prefix.
        if (TextUtils.isEmpty(phone))
            phone = "";
        qqText.setText(String.format("Q  Q：%s", qq));
        phoneText.setText(String.format("电话：%s", phone));
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter, since the page makes no requests of its own.
        return null;
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, ResourceHelper.LayoutRes.xwDialogService, null);
    }

    @Override
    public void onClick(View v) {
        if (v == contactQqButton) {
            // A button acts only when its value is non-empty, and otherwise the dialog stays open;
            // e.g. with no config present, neither tap does anything.
            if (!TextUtils.isEmpty(qq)) {
                QqUtil.contactQq(qq, key);
                finish();
            }
        } else if (v == callButton) {
            if (!TextUtils.isEmpty(phone)) {
                QqUtil.callPhone(phone);
                finish();
            }
        }
    }


}
