/*
 * Exposes XwSDK account functions as the framework's user adapter. Each supported call is
 * forwarded to the shared XWCXSDK instance, and building this object is what initializes that
 * instance with the given activity.
 */
package net.welbedex.usdk.impl;

import android.app.Activity;

import net.welbedex.usdk.UserExtraData;
import net.welbedex.usdk.internal.UserAdapter;
import net.welbedex.usdk.utils.Arrays;

public class XWUser extends UserAdapter{

    private Activity mActivity;

    /**
     * isSupportMethod checks names only against this list; names outside it, such as pay, return
     * false.
     */
    private String[] supportedMethods = {
            "login", "logout", "exit", "submitExtraData"
    };

    public XWUser(Activity activity){
        mActivity = activity;
        // Because initialization happens here, an XWUser must be built before XWPay's webPay or
        // exit relies on the stored activity.
        XWCXSDK.getInstance().initSDK(activity);
    }


    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }

    @Override
    public void login() {
        XWCXSDK.getInstance().login(mActivity);
    }

    @Override
    public void logout() {
        XWCXSDK.getInstance().logout(mActivity);
    }

    @Override
    public void exit() {
        XWCXSDK.getInstance().exit();
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
        XWCXSDK.getInstance().submitExtraData(extraData);
    }
}
