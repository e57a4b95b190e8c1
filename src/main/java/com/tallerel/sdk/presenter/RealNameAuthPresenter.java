/*
 * Checks identity details for a RealNameView through RxHelper tasks, with no state kept in the
 * presenter. verify sends a name and id card to a check request, then returns them to the view on
 * success or gives the server message on failure. checkIdentity fetches the server config and
 * passes only when the request succeeds and SdkConfigHolder then holds an id config.
 */
package com.tallerel.sdk.presenter;

import com.tallerel.framework.base.BaseWorkerPresenter;
import com.tallerel.sdk.common.core.SdkConfigHolder;
import com.tallerel.sdk.common.helper.RxHelper;
import com.tallerel.sdk.net.request.RealNameCheckRequest;
import com.tallerel.sdk.net.request.ServerConfigRequest;

public class RealNameAuthPresenter extends BaseWorkerPresenter<RealNameAuthPresenter.RealNameView> {

    public interface RealNameView {
        void showLoading();
        void onAuthSuccess(String realName, String idcard);
        void onAuthFailed(String msg);
        void onCheckPassed();
        void onCheckFailed(String msg);
    }

    public RealNameAuthPresenter(RealNameView view) {
        super(view);
    }

    public void verify(final String name, final String idcard) {
        // Loading is shown on the calling thread before the check starts. The result then calls
        // either onAuthSuccess or onAuthFailed.
        mView.showLoading();
        RxHelper.runAsync(new RxHelper.BackgroundTask<RealNameCheckRequest>() {
            @Override
            protected RealNameCheckRequest compute() {
                return runCheck();
            }

            protected RealNameCheckRequest runCheck() {
                return new RealNameCheckRequest().checkRealName(name, idcard);
            }
        }).subscribe(new RxHelper.ResultConsumer<RealNameCheckRequest>() {
            @Override
            protected void onResult(RealNameCheckRequest task) {
                if (task.isSuccess()) {
                    // The view gets the values that were sent, not values from the response.
                    mView.onAuthSuccess(name, idcard);
                } else {
                    mView.onAuthFailed(task.getMessage());
                }
            }
        });
    }

    public void checkIdentity() {
        RxHelper.runAsync(new RxHelper.BackgroundTask<ServerConfigRequest>() {
            @Override
            protected ServerConfigRequest compute() {
                return fetchConfig();
            }

            protected ServerConfigRequest fetchConfig() {
                return new ServerConfigRequest().requestConfig();
            }
        }).subscribe(new RxHelper.ResultConsumer<ServerConfigRequest>() {
            @Override
            protected void onResult(ServerConfigRequest task) {
                // Both conditions must hold. A successful request that leaves no id config in
                // SdkConfigHolder still calls onCheckFailed with the request's message.
                if (task.isSuccess() && SdkConfigHolder.getInstance().getIdConfig() != null) {
                    mView.onCheckPassed();
                } else {
                    mView.onCheckFailed(task.getMessage());
                }
            }
        });
    }
}
