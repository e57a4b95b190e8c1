/*
 * Binds a phone number to an account for a PhoneBindView. bindPhone stores the user name, token,
 * phone and code, then posts background message 16. The handler shows loading, sends the values
 * with ChangePasswordRequest, and reports the returned user or the error message, each on the UI
 * thread.
 */
package com.tallerel.sdk.presenter;

import com.tallerel.framework.base.BaseWorkerPresenter;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.net.request.ChangePasswordRequest;

public class PhoneBindPresenter extends BaseWorkerPresenter<PhoneBindPresenter.PhoneBindView> {

    public interface PhoneBindView {
        void showLoading();
        void onBindSuccess(UserInfo user);
        void onBindFailed(String msg);
    }

    /**
     * Written by bindPhone and read later on the background thread, so a second call made before
     * handling replaces what the first will send.
     */
    private String username;
    private String token;
    private String phone;
    private String code;

    public PhoneBindPresenter(PhoneBindView view) {
        super(view);
    }

    public void bindPhone(String username, String token, String phone, String code) {
        this.username = username;
        this.token = token;
        this.phone = phone;
        this.code = code;
        sendEmptyBackgroundMessage(16);
    }

    @Override
    public void handleBackgroundMessage(android.os.Message msg) {
        super.handleBackgroundMessage(msg);
        switch (msg.what) {
            case 16:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.showLoading();
                    }
                });

                // Empty strings fill the two arguments between the user name and the token. The
                // phone and code follow the token.
                final ChangePasswordRequest task = new ChangePasswordRequest()
                        .changePassword(username, "", "", token, phone, code);
                // Success is judged by isSuccess alone; the user passed to the view is not checked
                // here.
                if (task.isSuccess()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.onBindSuccess(task.getUserInfo());
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.onBindFailed(task.getMessage());
                        }
                    });
                }
                break;
        }
    }
}
