/*
 * Sends an SMS verification code for phone binding, first looking up the account's bound phone
 * when no phone is given, then runs a 60-second resend countdown. The lookup runs through
 * RxHelper. The SMS request itself is handed to the background handler as message 17 carrying a
 * SmsCodeParams. Its outcome returns to the UI thread as message 32 on success or message 33 with
 * the error text. Message 32 resets countdown and starts the self-reposting tick message 34, and
 * resetCountdown lets the caller end a running countdown at its next tick.
 */
package com.tallerel.sdk.presenter;

import android.os.Message;
import android.text.TextUtils;

import com.tallerel.framework.base.BaseWorkerPresenter;
import com.tallerel.framework.utils.ToastUtil;
import com.tallerel.sdk.common.helper.RxHelper;
import com.tallerel.sdk.net.request.PhoneLookupRequest;
import com.tallerel.sdk.net.request.SmsCodeRequest;

public class BindPhonePresenter extends BaseWorkerPresenter<BindPhonePresenter.BindPhoneView> {

    private int countdown;

    public BindPhonePresenter(BindPhoneView view) {
        super(view);
    }

    public void sendCode(final String userName, final String token, final String phone, final int optType) {
        // Sends straight away when a phone was supplied, or when the user name is empty so no
        // lookup is possible. Only an empty phone with a non-empty user name triggers the lookup.
        if (!TextUtils.isEmpty(phone) || TextUtils.isEmpty(userName)) {
            enqueueSmsRequest(userName, token, phone, optType);
            return;
        }

        //获取绑定手机号
        RxHelper.runAsync(new RxHelper.BackgroundTask() {
            @Override
            protected Object compute() {
                return createTask();
            }

            protected PhoneLookupRequest createTask() {
                return new PhoneLookupRequest().queryPhone(userName);
            }


        }).subscribe(new RxHelper.ResultConsumer<PhoneLookupRequest>() {
            @Override
            protected void onResult(PhoneLookupRequest task) {
                if (task.isSuccess()) {
                    String returnedPhone = task.getPhone();
                    // If the lookup succeeds but returns no phone, no code is sent; the toast
                    // tells the user the account has no bound phone and to contact support.
                    if (!TextUtils.isEmpty(returnedPhone)) {
                        mView.onPhoneFound(task.getPhone());
                        enqueueSmsRequest(userName, token, task.getPhone(), optType);
                    } else {
                        ToastUtil.show("该账号还没绑定手机，请联系客服处理");
                    }
                } else {
                    // Concatenating with "" turns a null message into the text "null" rather than
                    // passing null to the toast.
                    ToastUtil.show("" + task.getMessage());
                }
            }
        });
    }

    /**
     * Packs the arguments into a SmsCodeParams so they travel with the message instead of through
     * shared fields, then posts message 17 to the background handler.
     */
    private void enqueueSmsRequest(String userName, String token, String phone, int optType) {
        SmsCodeParams params = new SmsCodeParams();
        params.userName = userName;
        params.token = token;
        params.phone = phone;
        params.optType = optType;
        Message msg = obtainBackgroundMessage();
        msg.what = 17;
        msg.obj = params;
        msg.sendToTarget();
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        switch (msg.what) {
            case 17:
                // Message 17 is ignored unless it carries a SmsCodeParams.
                if (msg.obj == null || !(msg.obj instanceof SmsCodeParams)) {
                    return;
                }

                SmsCodeParams params = (SmsCodeParams) msg.obj;

                // Runs synchronously on the background thread. The result reaches the view only
                // through UI messages 32 and 33, never directly from here.
                SmsCodeRequest task = new SmsCodeRequest().requestSmsCode(params.userName, params.token, params.phone, params.optType);
                if (task.isSuccess()) {
                    sendEmptyUiMessage(32);
                } else {
                    Message uimsg = obtainUiMessage();
                    uimsg.what = 33;
                    uimsg.obj = task.getMessage();
                    uimsg.sendToTarget();
                }
                break;

        }
    }

    @Override
    protected void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        switch (msg.what) {
            case 32:
                mView.onCodeSent();
                countdown = 0;
                sendEmptyUiMessage(34);
                break;
            case 33:
                mView.showError((String) msg.obj);
                break;

            // Same tick as in AccountSecurityPresenter. From countdown 0 the ticks show 59, 58 and
            // so on down to 1, one per second, and the 60th tick calls onCountdownFinished.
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

    /**
     * Setting 60 means the next tick raises countdown to 61, fails the below-60 check and calls
     * onCountdownFinished, ending the chain. A later message 32 restarts it from 0.
     */
    public void resetCountdown() {
        countdown = 60;
    }

    public interface BindPhoneView {

        void onPhoneFound(String returnedPhone);

        void onCodeSent();

        void showError(String message);

        void showCountdown(int seconds);

        void onCountdownFinished();
    }
    /**
     * Holds one SMS request's arguments while message 17 is queued.
     */
    private static class SmsCodeParams {
        String userName;
        String token;
        String phone;
        int optType;
    }
}
