/*
 * Drives an account-security screen: changing a password, optionally together with binding a
 * phone, and requesting an SMS code followed by a 60-second resend countdown. Both network calls
 * go through RxHelper.runAsync. The BackgroundTask builds and runs the request, and the
 * ResultConsumer passes the outcome to the AccountSecurityView. The countdown is kept in the
 * countdown field and driven by UI message 34, which re-posts itself every second until the count
 * reaches 60. A successful sendSmsCode resets it to zero and starts it.
 */
package com.tallerel.sdk.presenter;

import android.os.Message;
import android.text.TextUtils;

import com.tallerel.framework.base.BaseWorkerPresenter;
import com.tallerel.sdk.common.helper.RxHelper;
import com.tallerel.sdk.common.user.UserInfo;
import com.tallerel.sdk.net.request.ChangePasswordRequest;
import com.tallerel.sdk.net.request.ChangePasswordByOldPwdRequest;
import com.tallerel.sdk.net.request.SmsCodeRequest;

public class AccountSecurityPresenter extends BaseWorkerPresenter<AccountSecurityPresenter.AccountSecurityView> {

    /**
     * Set just before each request is started and read later in its result callback, so the value
     * reported is whichever branch the most recent call took.
     */
    private boolean bindingPhone;
    /**
     * Ticks elapsed since the last successful SMS send; the view is shown 60 minus this value.
     */
    private int countdown;

    public AccountSecurityPresenter(AccountSecurityView view) {
        super(view);
    }

    public void bindPhoneOrChangePassword(final String username, final String password, final String newpassword,
                                          final String mToken, final String phone, final String authCode) {
        // If either the phone or the auth code is empty (null or ""), only the password is
        // changed, using the old password, and the token, phone and code are ignored. Otherwise
        // the combined request carries all six values.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(authCode)) {
            bindingPhone = false;
            RxHelper.runAsync(new RxHelper.BackgroundTask() {
                @Override
                protected Object compute() {
                    return createTask();
                }

                protected ChangePasswordByOldPwdRequest createTask() {
                    return new ChangePasswordByOldPwdRequest().changePassword(username, password, newpassword);
                }


            }).subscribe(new RxHelper.ResultConsumer<ChangePasswordByOldPwdRequest>() {
                @Override
                protected void onResult(ChangePasswordByOldPwdRequest modifyPwdTask) {
                    if (modifyPwdTask.isSuccess()) {
                        // The flag is false on this branch, telling the view that no phone was
                        // bound.
                        mView.onBindSuccess(modifyPwdTask.getUserInfo(), bindingPhone);
                    } else {
                        mView.showBindError(modifyPwdTask.getMessage());
                    }
                }
            });
        } else {
            bindingPhone = true;
            RxHelper.runAsync(new RxHelper.BackgroundTask() {
                @Override
                protected Object compute() {
                    return createTask();
                }

                protected ChangePasswordRequest createTask() {
                    return new ChangePasswordRequest().changePassword(username, password, newpassword, mToken, phone, authCode);
                }
            }).subscribe(new RxHelper.ResultConsumer<ChangePasswordRequest>() {
                @Override
                protected void onResult(ChangePasswordRequest bindPhoneTask) {
                    if (bindPhoneTask.isSuccess()) {
                        // The flag is true on this branch, so the view learns that the phone was
                        // bound along with the password change.
                        mView.onBindSuccess(bindPhoneTask.getUserInfo(), bindingPhone);
                    } else {
                        mView.showBindError(bindPhoneTask.getMessage());
                    }
                }
            });
        }
    }

    @Override
    protected void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        switch (msg.what) {
            // Message 34 is one countdown tick. After a successful send, countdown is 0. The first
            // tick makes it 1, shows 59 and re-posts itself one second later. The tick that raises
            // it to 60 stops the chain and calls onCountdownFinished instead of showing 0.
            case 34:
                countdown++;
                if (countdown < 60) {
                    mView.showCountdown(60 - countdown);
                    sendEmptyUiMessageDelayed(34, 1000);
                } else {
                    mView.onCountdownFinished();
                }
                break;
        }
    }

    public void sendSmsCode(final String userName, final String token, final String phone, final int optType) {
        RxHelper.runAsync(new RxHelper.BackgroundTask() {
            @Override
            protected Object compute() {
                return createTask();
            }

            protected SmsCodeRequest createTask() {
                return new SmsCodeRequest().requestSmsCode(userName, token, phone, optType);
            }
        }).subscribe(new RxHelper.ResultConsumer<SmsCodeRequest>() {
            @Override
            protected void onResult(SmsCodeRequest task) {
                if (task.isSuccess()) {
                    mView.onCodeSent();
                    // Reset before the first tick, which is posted without delay, so 59 appears
                    // immediately after onCodeSent.
                    countdown = 0;
                    sendEmptyUiMessage(34);
                } else {
                    mView.showError(task.getMessage());
                }
            }
        });
    }


    public interface AccountSecurityView {

        void showBindError(String message);

        void onBindSuccess(UserInfo info, boolean isBindPhone);

        void onCodeSent();

        void onCountdownFinished();

        void showCountdown(int seconds);

        void showError(String message);
    }
}
