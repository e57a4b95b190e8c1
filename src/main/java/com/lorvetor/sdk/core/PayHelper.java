/*
 * Process-wide singleton that keeps the order id of the latest payment.
 */
package com.lorvetor.sdk.core;

import android.app.Activity;

import com.lorvetor.sdk.api.PayInfo;

/**
 * 支付流程：记录订单号，监控支付期间的界面，再交给插件支付
 */
public final class PayHelper {
    private static PayHelper instance;
    private String orderId;

    public static synchronized PayHelper getInstance() {
        if (instance == null) {
            instance = new PayHelper();
        }
        return instance;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * The monitor starts before the plug-in is called so it already records screens the plug-in
     * opens; SdkGlobals must hold a plug-in, since a null one throws here.
     */
    public void pay(Activity activity, PayInfo payInfo) {
        orderId = payInfo.getOrderId();
        payInfo.setServerPayData(orderId);
        TopActivityMonitor.startMonitor(activity);
        SdkGlobals.getSdkPlugin().pay(activity, payInfo);
    }
}
