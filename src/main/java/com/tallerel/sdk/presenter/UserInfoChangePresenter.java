/*
 * Notifies its view when user info changes by listening for the USER_INFO_CHANGED broadcast, which
 * OrderStatusPresenter sends after replacing the current user. setupActions registers that action,
 * and handleBroadcast calls onUserInfoChanged when it arrives.
 */
package com.tallerel.sdk.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tallerel.framework.base.BaseWorkerPresenter;

import java.util.ArrayList;

public class UserInfoChangePresenter extends BaseWorkerPresenter<UserInfoChangePresenter.UserInfoChangeView> {


    public UserInfoChangePresenter(UserInfoChangeView view) {
        super(view);
    }


    @Override
    protected void setupActions(ArrayList<String> actions) {
        super.setupActions(actions);

        actions.add("com.tallerel.sdk.USER_INFO_CHANGED");
    }

    @Override
    protected void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);

        // Checks the action because the base class may register other actions that also reach this
        // handler.
        if (TextUtils.equals(intent.getAction(), "com.tallerel.sdk.USER_INFO_CHANGED")) {
            mView.onUserInfoChanged();
        }
    }

    public interface UserInfoChangeView {
        void onUserInfoChanged();
    }
}
