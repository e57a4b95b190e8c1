/*
 * Payment result callback that XwSDK.pay stores in SdkGlobals before payment starts.
 */
package com.lorvetor.sdk.api;

import android.os.Bundle;

// 支付的结果.
public interface OnPayListener {
    String KEY_ORDER_ID = "key_order_id";

    void onPaySuccess(Bundle data);

    void onPayCancel();

    void onPayFailed(String msg);
}
