/*
 * Submits real-name identity details on a background thread. submitRealNameAuth stores the four
 * values in fields and posts background message 16. The handler shows loading, runs
 * RealNameRequest, and reports either the submitted name and id card with the server's state and
 * tip, or the error message. Each view call is wrapped in runOnUiThread because the handler runs
 * off the UI thread.
 */
package com.tallerel.sdk.presenter;

import android.os.Message;

import com.tallerel.framework.base.BaseWorkerPresenter;
import com.tallerel.sdk.net.request.RealNameRequest;

public class OnlineControlIdentityPresenter extends BaseWorkerPresenter<OnlineControlIdentityPresenter.RealNameAuthView> {

    /**
     * These fields hold the last submitted values. The handler reads them when message 16 runs, so
     * a second submit before then replaces what is sent.
     */
    private String username;
    private String token;
    private String name;
    private String idCard;

    public OnlineControlIdentityPresenter(RealNameAuthView view) {
        super(view);
    }

    public void submitRealNameAuth(String username, String token, String name, String idCard) {
        this.username = username;
        this.token = token;
        this.name = name;
        this.idCard = idCard;
        sendEmptyBackgroundMessage(16);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        switch (msg.what) {
            case 16:
                // Loading is shown from the background handler, so it appears only once message 16
                // is being processed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.showLoading();
                    }
                });
                final RealNameRequest task = new RealNameRequest().submitRealName(username, token, name, idCard);
                if (task.isSuccess()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // name and idCard are read from the fields when this runnable runs,
                            // not when the request finished.
                            mView.onAuthSuccess(name, idCard, task.getState(), task.getTip());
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

    public interface RealNameAuthView {
        void showLoading();
        void showError(String message);
        void onAuthSuccess(String name, String idCard, int state, String tip);
    }
}
