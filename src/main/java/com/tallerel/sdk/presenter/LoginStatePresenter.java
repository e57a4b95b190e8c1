/*
 * Tells a LoginStateView to refresh when either of two SDK broadcasts arrives. setupActions adds
 * the enter-game and login-success actions to the base list, and handleBroadcast calls
 * onStateChanged for either one.
 */
package com.tallerel.sdk.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tallerel.framework.base.BaseWorkerPresenter;

import java.util.ArrayList;

public class LoginStatePresenter extends BaseWorkerPresenter<LoginStatePresenter.LoginStateView> {

    public interface LoginStateView {
        void onStateChanged();
    }

    public LoginStatePresenter(LoginStateView view) {
        super(view);
    }

    @Override
    protected void setupActions(ArrayList<String> actions) {
        // The base list is filled first and these two actions are added to it.
        super.setupActions(actions);
        actions.add("com.tallerel.sdk.ENTER_GAME");
        actions.add("com.tallerel.sdk.LOGIN_SUCCESS");
    }

    @Override
    protected void handleBroadcast(Context context, Intent intent) {
        String action = intent.getAction();
        // TextUtils.equals accepts a null action, and nothing is called once the view is null.
        if ((TextUtils.equals("com.tallerel.sdk.ENTER_GAME", action)
                || TextUtils.equals("com.tallerel.sdk.LOGIN_SUCCESS", action))
                && mView != null) {
            mView.onStateChanged();
        }
    }
}
