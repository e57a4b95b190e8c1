/*
 * Debug SDK plugin that checks the network before opening a login dialog or a payment screen, and
 * echoes role events as toasts.
 */
package com.lorvetor.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lorvetor.sdk.api.PayInfo;
import com.lorvetor.sdk.api.RoleInfo;
import com.lorvetor.sdk.dialog.InnerPayActivity;
import com.lorvetor.sdk.dialog.LoginDialog;
import com.lorvetor.sdk.device.NetworkUtil;
import com.lorvetor.sdk.device.ToastHelper;

/**
 * 调试用的SDK插件
 *
 */
public class DebugPlugin extends AbsSDKPlugin {

    public DebugPlugin(Context context) {
        super(context);
    }
    
    @Override
    public void onApplicationCreate(Application application) {
    }

    @Override
    public void login(Activity activity) {

        // Without a network no dialog is shown; the user only sees a toast asking to check the
        // connection.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastHelper.showShortToast("请检查你的网络链接");
        } else {
            LoginDialog dialog = new LoginDialog(activity, this);
            dialog.show();
        }
    }

    @Override
    public void pay(Activity activity, PayInfo payParams) {
        // Checks run in order and stop at the first failure: network, then null parameters, then a
        // price of zero or less. For example, a price of 0 shows the price toast and no screen
        // opens.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastHelper.showShortToast("请检查你的网络链接");
        } else if (payParams == null) {
            ToastHelper.showShortToast("支付参数不能为空");
        } else if (payParams.getPrice() <= 0) {
                ToastHelper.showShortToast("价格必须大于0");
        } else {
            Intent intent = new Intent(activity, InnerPayActivity.class);
            // The whole PayInfo travels under the "payParams" key, so the receiving screen has to
            // use the same key to get it back.
            intent.putExtra("payParams", payParams);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onEnterGame(RoleInfo roleInfo) {
        // The base handling runs first, then the role's string form is shown in a long toast.
        super.onEnterGame(roleInfo);
        ToastHelper.showLongToast("进入游戏：roleInfo->" + roleInfo.toString());
    }

    @Override
    public void onRoleInfoChange(RoleInfo roleInfo) {
        super.onRoleInfoChange(roleInfo);
        ToastHelper.showLongToast("角色信息变化：roleInfo->" + roleInfo.toString());
    }

}
