/*
 * Handles two real-name steps for an IdentityQueryView. register stores the user name, token, name
 * and id card, then posts background message 16. The handler for that message shows progress,
 * submits the values with RealNameRequest, and reports either success with the stored name and id
 * card or an error message. queryIdentity runs separately through RxHelper and reports only a
 * found identity.
 */
package com.tallerel.sdk.presenter;

import com.tallerel.framework.base.BaseWorkerPresenter;
import com.tallerel.sdk.common.helper.RxHelper;
import com.tallerel.sdk.net.request.IdentityQueryRequest;
import com.tallerel.sdk.net.request.RealNameRequest;

public class IdentityQueryPresenter extends BaseWorkerPresenter<IdentityQueryPresenter.IdentityQueryView> {

    public interface IdentityQueryView {
        void showProgress();
        void onQuerySuccess(String name, String idcard);
        void onRegisterSuccess(String name, String idcard);
        void showError(String msg);
    }

    /**
     * Written by register and read on the background thread. A second register made before the
     * first is handled replaces the values for both.
     */
    private String username;
    private String token;
    private String name;
    private String idcard;

    public IdentityQueryPresenter(IdentityQueryView view) {
        super(view);
    }

    public void register(String username, String token, String name, String idcard) {
        this.username = username;
        this.token = token;
        this.name = name;
        this.idcard = idcard;
        sendEmptyBackgroundMessage(16);
    }

    public void queryIdentity(final String name, final String token) {
        RxHelper.runAsync(new RxHelper.BackgroundTask<IdentityQueryRequest>() {
            @Override
            protected IdentityQueryRequest compute() {
                return runQuery();
            }

            protected IdentityQueryRequest runQuery() {
                return new IdentityQueryRequest().queryIdentity(name, token);
            }
        }).subscribe(new RxHelper.ResultConsumer<IdentityQueryRequest>() {
            @Override
            protected void onResult(IdentityQueryRequest task) {
                // Only a successful request whose state is 1 reaches the view. Any other result is
                // dropped with no callback; for example, state 0 leaves the view unchanged.
                if (task.isSuccess() && task.getState() == 1) {
                    mView.onQuerySuccess(task.getName(), task.getIdcard());
                }
            }
        });
    }

    @Override
    public void handleBackgroundMessage(android.os.Message msg) {
        super.handleBackgroundMessage(msg);

        switch (msg.what) {
            case 16:
                // The view is reached only through runOnUiThread because this handler runs on the
                // background thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.showProgress();
                    }
                });

                final RealNameRequest task = new RealNameRequest()
                        .submitRealName(username, token, name, idcard);
                // The request above blocks this background thread. On success the view gets the
                // name and id card that were sent, not values from the response.
                if (task.isSuccess()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.onRegisterSuccess(name, idcard);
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
}
