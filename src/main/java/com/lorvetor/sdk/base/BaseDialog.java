/*
 * Dialog base that gives subclasses a UI message hook. DialogHandler forwards messages to
 * onUiMessage while the dialog is still reachable, and onDetachedFromWindow clears every pending
 * message and callback so nothing runs after the dialog leaves the window.
 */
package com.lorvetor.sdk.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class BaseDialog extends Dialog {

    protected Activity activity;
    /**
     * Created during construction, so it binds to the looper of the thread that builds the dialog.
     */
    private Handler uiHandler = new DialogHandler(this);

    public BaseDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        uiHandler.removeCallbacksAndMessages(null);
    }

    public void onUiMessage(Message msg) {

    }
    /**
     * Empty by default; WorkerDialog routes its worker-thread messages here.
     */
    public void onBackgroundMessage(Message msg){

    }

    private static class DialogHandler extends Handler {
        private final WeakReference<BaseDialog> dialogRef;

        public DialogHandler(BaseDialog dialog) {
            dialogRef = new WeakReference<BaseDialog>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (dialogRef.get() != null) {
                dialogRef.get().onUiMessage(msg);
            }
        }
    }
}
