/*
 * Exposes XwSDK payment through the framework's IPay interface. Both supported calls, pay and
 * webPay, go to the shared XWCXSDK instance, which XWUser must have initialized first.
 */
package net.welbedex.usdk.impl;

import android.app.Activity;

import net.welbedex.usdk.IPay;
import net.welbedex.usdk.PayParams;
import net.welbedex.usdk.data.remote.res.WebPreOrderResult;
import net.welbedex.usdk.utils.Arrays;

public class XWPay implements IPay{
    private Activity mActivity;

    /**
     * isSupportMethod matches against these exact names. Each entry must match the name of a
     * method implemented below.
     */
    private String[] supportedMethods = {
            "pay","webPay"
    };

    public XWPay(Activity activity){
        mActivity = activity;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }

    @Override
    public void pay(PayParams data) {
        XWCXSDK.getInstance().pay(mActivity,data);
    }

    @Override
    public void webPay(WebPreOrderResult webPreOrderResult) {
        XWCXSDK.getInstance().webPay(webPreOrderResult);
    }
}
