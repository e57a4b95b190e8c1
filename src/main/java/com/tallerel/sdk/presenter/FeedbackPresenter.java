/*
 * Sends a feedback message for a FeedbackView. submit validates and stores the contact and
 * content, then posts background message 17. The handler for that message makes the request and
 * answers with UI code 1 on success or 2 on failure. The two fields carry the input from submit to
 * the background handler.
 */
package com.tallerel.sdk.presenter;

import android.text.TextUtils;

import com.tallerel.framework.base.BaseWorkerPresenter;
import com.tallerel.sdk.net.request.FeedbackRequest;

public class FeedbackPresenter extends BaseWorkerPresenter<FeedbackPresenter.FeedbackView> {

    public interface FeedbackView {
        void showSubmitting();
        void onSubmitSuccess();
        void onSubmitFailed();
    }

    private String contact;
    private String content;

    public FeedbackPresenter(FeedbackView view) {
        super(view);
    }

    public void submit(String contact, String content) {
        // The values are stored before validation, so a rejected call still overwrites the
        // previous ones.
        this.contact = contact;
        this.content = content;

        // An empty or null contact is checked first, then the content. Either one shows a toast
        // and stops before any request is made.
        if (TextUtils.isEmpty(contact)) {
            showToast("请输入联系方式");
            return;
        }

        if (TextUtils.isEmpty(content)) {
            showToast("请输入反馈内容");
            return;
        }

        mView.showSubmitting();
        sendEmptyBackgroundMessage(17);
    }

    @Override
    public void handleUiMessage(android.os.Message msg) {
        super.handleUiMessage(msg);

        switch (msg.what) {
            case 1:
                mView.onSubmitSuccess();
                break;
            case 2:
                mView.onSubmitFailed();
                break;
        }
    }

    @Override
    public void handleBackgroundMessage(android.os.Message msg) {
        // Base handling runs first. The request is then made synchronously on the background
        // thread.
        super.handleBackgroundMessage(msg);

        switch (msg.what) {
            case 17:
                final FeedbackRequest task = new FeedbackRequest()
                        .submitFeedback(contact, content);
                if (task.isSuccess()) {
                    sendEmptyUiMessage(1);
                } else {
                    // On failure the server message is shown as a toast in addition to the failure
                    // callback.
                    sendEmptyUiMessage(2);
                    showToast(task.getMessage());
                }
                break;
        }
    }
}
