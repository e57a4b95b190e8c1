/*
 * Drives an SMS-code screen: it requests a verification code, runs a 60-second resend countdown,
 * and resets the password using the code. Network work runs through RxHelper.runAsync, and results
 * reach the view in ResultConsumer.onResult. The countdown is UI message 34, which the presenter
 * resends to itself every second while the countdown field tracks elapsed ticks.
 */
package com.tallerel.sdk.presenter;

import android.os.Message;

import com.tallerel.framework.base.BaseWorkerPresenter;
import com.tallerel.framework.utils.ToastUtil;
import com.tallerel.sdk.common.helper.RxHelper;
import com.tallerel.sdk.common.user.UserFileStore;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.net.request.ResetPasswordRequest;
import com.tallerel.sdk.net.request.SmsCodeRequest;

public class SmsCodePresenter extends BaseWorkerPresenter<SmsCodePresenter.SmsCodeView> {
    public interface SmsCodeView {
        void showLoading();
        void hideLoading();
        void showError(String errorMsg);
        void onCodeSent();
        void onResetSucceeded(UserInfo userInfo);
        void showCountdown(int seconds);
        void onCountdownFinished();
    }

    /**
     * Seconds elapsed since the last successful send; reset to 0 each time a code is sent.
     */
    private int countdown;

    public SmsCodePresenter(SmsCodeView view) {
        super(view);
    }

    public void resetPassword(final String userName, final String phone, final String smsCode,
                              final String newPwd) {
        mView.showLoading();
        RxHelper.runAsync(new RxHelper.BackgroundTask() {
            @Override
            protected Object compute() {
                return doRequest();
            }

            protected ResetPasswordRequest doRequest() {
                return new ResetPasswordRequest().resetPassword(phone, smsCode, newPwd);
            }
        }).subscribe(new RxHelper.ResultConsumer<ResetPasswordRequest>() {
            @Override
            protected void onResult(ResetPasswordRequest task) {
                // Success needs both a success flag and a user; the user is marked as having a
                // password before being saved and passed to the view.
                if (task.isSuccess() && task.getUserInfo() != null) {
                    task.getUserInfo().setIsPassword(1);
                    UserFileStore.saveUser(task.getUserInfo());
                    mView.onResetSucceeded(task.getUserInfo());
                } else {
                    ToastUtil.show( task.getMessage());
                    // hideLoading is called only on this failure path; on success the view gets
                    // onResetSucceeded instead.
                    mView.hideLoading();
                }
            }
        });
    }

    public void sendSmsCode(final String userName, final String token, final String phone,
                            final int optType) {
        RxHelper.runAsync(new RxHelper.BackgroundTask() {
            @Override
            protected Object compute() {
                return doRequest();
            }

            protected SmsCodeRequest doRequest() {
                return new SmsCodeRequest().requestSmsCode(userName, token, phone, optType);
            }
        }).subscribe(new RxHelper.ResultConsumer<SmsCodeRequest>() {
            @Override
            protected void onResult(SmsCodeRequest task) {
                if (task.isSuccess()) {
                    mView.onCodeSent();
                    // Resetting to 0 and sending tick 34 at once makes the first display 59
                    // seconds.
                    countdown = 0;
                    // 34: countdown tick message
                    sendEmptyUiMessage(34);
                } else {
                    mView.showError(task.getMessage());
                }
            }
        });
    }

    @Override
    protected void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        switch (msg.what) {
            case 34:
                // Trace: the first tick raises countdown to 1 and shows 59, the 59th tick shows 1,
                // and the 60th tick calls onCountdownFinished without rescheduling.
                if (++countdown < 60) {
                    mView.showCountdown(60 - countdown);
                    sendEmptyUiMessageDelayed(34, 1000);
                } else {
                    mView.onCountdownFinished();
                }
                break;
        }
    }
}
