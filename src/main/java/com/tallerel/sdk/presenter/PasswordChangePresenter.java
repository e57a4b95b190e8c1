/*
 * Changes a password using the old one. changePassword stores the three values, shows loading on
 * the calling thread, and posts background message 16. The handler runs
 * ChangePasswordByOldPwdRequest and reports the returned user info or the error message back
 * through runOnUiThread.
 */
package com.tallerel.sdk.presenter;

import android.os.Message;

import com.tallerel.framework.base.BaseWorkerPresenter;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.net.request.ChangePasswordByOldPwdRequest;

public class PasswordChangePresenter extends BaseWorkerPresenter<PasswordChangePresenter.PasswordChangeView> {

    /**
     * Read by the handler when message 16 runs, so they hold the values from the latest
     * changePassword call.
     */
    private String username;
    private String password;
    private String newPassword;

    public PasswordChangePresenter(PasswordChangeView view) {
        super(view);
    }

    public void changePassword(String username, String password, String newPassword) {
        this.username = username;
        this.password = password;
        this.newPassword = newPassword;
        // Loading is shown synchronously on the calling thread, before the request is queued.
        mView.showLoading();
        sendEmptyBackgroundMessage(16);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        switch (msg.what) {
            case 16:
                final ChangePasswordByOldPwdRequest task = new ChangePasswordByOldPwdRequest().changePassword(username, password, newPassword);
                if (task.isSuccess()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.onPasswordChanged(task.getUserInfo());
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

    public interface PasswordChangeView {
        void showLoading();
        void showError(String message);
        void onPasswordChanged(UserInfo info);
    }
}
