/*
 * Process-wide static state for the one payment in progress: the pay type, the target, the PayInfo
 * and the external order id. startPay checks its arguments, maps the caller's bigType to an
 * internal pay type, stores the state and starts PayOrderActivity for a result with request code
 * 16. PayOrderActivity reads and updates this state while it runs. Each call to startPay
 * overwrites the earlier state. outOrderId is set only through setOutOrderId, and startPay does
 * not reset it.
 */
package com.tallerel.sdk.common.pay.manager;

import android.app.Activity;
import android.content.Intent;

import com.tallerel.framework.utils.ToastUtil;
import com.tallerel.sdk.api.PayInfo;
import com.tallerel.sdk.common.app.DeviceInfo;
import com.tallerel.sdk.common.pay.activity.PayOrderActivity;

public class PayManager {

    private static String outOrderId;
    private static int payTarget;
    private static int payType;
    private static PayInfo payInfo;

    public static int getPayTarget(){
        return payTarget;
    }
    public static int getPayType() {
        return payType;
    }

    public static void setPayType(int type) {
        payType = type;
    }


    public static PayInfo getPayInfo() {
        return payInfo;
    }

    public static void setOutOrderId(String orderId) {
        PayManager.outOrderId = orderId;
    }

    public static String getOutOrderId() {
        return outOrderId;
    }

    /**
     * bigType 32 maps to 2 and 34 maps to 99999, the path in PayOrderActivity that skips order
     * creation. 33 maps to 3 only when the WeChat package is installed. Any other bigType shows a
     * toast and returns false. While PayOrderActivity.running is true the call returns false
     * without a toast and leaves the stored state unchanged. It returns true only after the
     * activity is started.
     */
    public static boolean startPay(Activity context, int bigType, int target, PayInfo info) {
        boolean ok = false;
        if (bigType != -1 && target != -1 && info != null) {
            if (!PayOrderActivity.running) {
                int type = -1;
                if (bigType == 32) {
                    type = 2;
                } else if (bigType == 33) {
                    if (DeviceInfo.isAppInstalled("com.tencent.mm")) {
                        type = 3;
                    } else {
                        ToastUtil.show("手机没有安装微信，请先安装微信");
                        return ok;
                    }
                } else if (bigType == 34) {
                    type = 99999;
                }
                if (type == -1) {
                    ToastUtil.show("暂不支持此支付方式");
                    return ok;
                }
                payType = type;
                payTarget = target;
                payInfo = info;
                Intent intent = new Intent(context, PayOrderActivity.class);
                context.startActivityForResult(intent, 16);
                ok = true;
            }
        } else {
            ToastUtil.show("支付参数错误");
        }
        return ok;
    }

}
