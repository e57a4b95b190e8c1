/*
 * Refreshes server configuration off the UI thread and then tells the view it has finished.
 * loadConfig posts background message 17, which runs ServerConfigRequest and then posts UI message
 * 1, which calls onConfigLoaded.
 */
package com.tallerel.sdk.presenter;

import android.os.Message;

import com.tallerel.framework.base.BaseWorkerPresenter;
import com.tallerel.sdk.net.request.ServerConfigRequest;

public class LogoutPresenter extends BaseWorkerPresenter<LogoutPresenter.LogoutView> {

    public LogoutPresenter(LogoutView view) {
        super(view);
    }

    public void loadConfig() {
        sendEmptyBackgroundMessage(17);
    }

    @Override
    public void handleUiMessage(Message msg) {
        // This override does not call super, so only message 1 is handled here.
        switch (msg.what) {
            case 1:
                mView.onConfigLoaded();
                break;
        }
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        switch (msg.what) {
            case 17:
                // The request's result is not checked; the view is notified whether or not it
                // succeeded.
                new ServerConfigRequest().requestConfig();
                sendEmptyUiMessage(1);
                break;
        }
    }

    public interface LogoutView {

        void onConfigLoaded();

    }
}
