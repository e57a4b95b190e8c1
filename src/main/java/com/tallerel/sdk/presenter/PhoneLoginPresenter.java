/*
 * Logs in with a phone, password and SMS code. loginWithSms stores the values and posts background
 * message 16. Its handler calls PhoneRegisterRequest.registerByPhone and passes the resulting user
 * info or error message to the view through runOnUiThread.
 */
package com.tallerel.sdk.presenter;

import android.os.Message;

import com.tallerel.framework.base.BaseWorkerPresenter;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.net.request.PhoneRegisterRequest;

public class PhoneLoginPresenter extends BaseWorkerPresenter<PhoneLoginPresenter.PhoneLoginView> {

    /**
     * Read by the handler when message 16 runs, so they hold the values from the latest
     * loginWithSms call.
     */
    private String phone, password, smsCode;

    public PhoneLoginPresenter(PhoneLoginView view) {
        super(view);
    }

    public void loginWithSms(String phone, String password, String smsCode) {
        this.phone = phone;
        this.password = password;
        this.smsCode = smsCode;
        sendEmptyBackgroundMessage(16);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        switch (msg.what) {
            case 16:// 手机短息登录
                // The login is carried out through the phone-register request, which receives the
                // SMS code along with the phone and password.
                final PhoneRegisterRequest task = new PhoneRegisterRequest().registerByPhone(phone, password, smsCode);
                if (task.isSuccess()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.onLoginSuccess(task.getUserInfo());
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.onLoginError(task.getMessage());
                        }
                    });
                }
                break;
        }
    }
    public interface PhoneLoginView {
        void onLoginSuccess(UserInfo info);

        void onLoginError(String message);
    }
}
