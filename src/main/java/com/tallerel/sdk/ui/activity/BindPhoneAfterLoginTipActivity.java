/*
 * Transparent, full-screen host for a security notice after login that asks the user to bind a
 * phone. onCreate checks the ID config and the current user and closes at once when no prompt is
 * due. Otherwise it shows a NoticeDialog whose first button opens the phone-binding flow, and
 * dismissing the dialog closes this activity shortly after.
 */
package com.tallerel.sdk.ui.activity;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tallerel.framework.base.BasePresenter;
import com.tallerel.sdk.common.base.BaseDialogActivity;
import com.tallerel.sdk.common.core.SdkConfigHolder;
import com.tallerel.sdk.common.entity.IdConfigInfo;
import com.tallerel.sdk.common.helper.JumpHelper;
import com.tallerel.sdk.common.user.UserAccessor;
import com.tallerel.sdk.ui.dialog.NoticeDialog;

public class BindPhoneAfterLoginTipActivity extends BaseDialogActivity {

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title removal and the full-screen flags come before super.onCreate because Android
        // requires window features to be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // setFinishOnTouchOutside exists from API 11; with false, a tap outside the window does
        // not close the activity.
        if (Build.VERSION.SDK_INT >= 11) {
            setFinishOnTouchOutside(false);
        }

        IdConfigInfo idConfigInfo = SdkConfigHolder.getInstance().getIdConfig();
        // Closes when there is no config, no tip text, the after-login flag is 0, nobody is logged
        // in, or the current user already has a phone.
        if (idConfigInfo == null
                || TextUtils.isEmpty(idConfigInfo.getBindPhoneLoginAfterTip())
                || idConfigInfo.getBindPhoneLoginAfter() == 0
                || UserAccessor.getCurrentUser() == null
                || !TextUtils.isEmpty(UserAccessor.getPhone())) {

            finish();
            return;
        }

        NoticeDialog messageDialog = new NoticeDialog(this, idConfigInfo.getBindPhoneLoginAfterTip());
        messageDialog.setTitleText("安全提示");
        messageDialog.setGravity(Gravity.LEFT);
        messageDialog.setSecondButtonText("继续游戏");
        messageDialog.setFirstButton("绑定手机号", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpHelper.openBindPhone(UserAccessor.getCurrentUser(), 0, -1, false);
            }
        });
        messageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The finish is posted to the decor view to run 200 ms later rather than inside
                // the dismiss callback.
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);
            }
        });
        messageDialog.show();
    }
}
