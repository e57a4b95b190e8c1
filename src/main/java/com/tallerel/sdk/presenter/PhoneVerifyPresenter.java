/*
 * Binds a phone to an account after SMS verification. submitVerify stores the user name, token,
 * phone and code, then posts background message 16. The handler shows loading, runs
 * BindPhoneRequest, and reports the returned user info or the error, each through runOnUiThread.
 */
package com.tallerel.sdk.presenter;

import android.os.Message;

import com.tallerel.framework.base.BaseWorkerPresenter;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.net.request.BindPhoneRequest;

public class PhoneVerifyPresenter extends BaseWorkerPresenter<PhoneVerifyPresenter.PhoneVerifyView> {

    /**
     * Read by the handler when message 16 runs, so a second submitVerify before then replaces the
     * values sent.
     */
    private String username;
    private String token;
    private String phone;
    private String code;

    public PhoneVerifyPresenter(PhoneVerifyView view) {
        super(view);
    }

    public void submitVerify(String username, String token, String phone, String code) {
        this.username = username;
        this.token = token;
        this.phone = phone;
        this.code = code;
        sendEmptyBackgroundMessage(16);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        switch (msg.what) {
            case 16:
                // Loading is posted to the UI thread before the blocking request, so it shows
                // while the request runs.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.showLoading();
                    }
                });
                final BindPhoneRequest task = new BindPhoneRequest().bindPhone(username, token, phone, code);
                if (task.isSuccess()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.onVerifySuccess(task.getUserInfo());
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.showError(task.getMessage());
                        }
                    });
                }
                break;
        }
    }

    public interface PhoneVerifyView {
        void showLoading();
        void showError(String message);
        void onVerifySuccess(UserInfo info);
    }
}
