/*
 * Dialog that owns a background HandlerThread while it is on screen. Attaching starts a named
 * thread and a WorkerHandler on its looper, which passes messages to onBackgroundMessage, and
 * detaching quits that looper after BaseDialog clears its UI handler.
 */
package com.lorvetor.sdk.base;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WorkerDialog extends BaseDialog {
    private HandlerThread workerThread;
    private WorkerHandler workerHandler;

    private static class WorkerHandler extends Handler {

        /**
         * Weak reference, so a queued message does not keep a closed dialog alive.
         */
        private final WeakReference<WorkerDialog> dialogRef;

        WorkerHandler(WorkerDialog dialog, Looper looper) {
            super(looper);
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (dialogRef.get() != null) {
                dialogRef.get().onBackgroundMessage(msg);
            }
        }
    }

    public WorkerDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    // 显示时启动工作线程，关闭时退出，再次显示时重新创建
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        workerThread = new HandlerThread("dialog worker:" + getClass().getSimpleName());
        workerThread.start();
        // getLooper waits until the started thread has prepared its looper, which is why start()
        // must come first.
        workerHandler = new WorkerHandler(this, workerThread.getLooper());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (workerHandler != null && workerHandler.getLooper() != null) {
            workerHandler.getLooper().quit();
        }
    }
}
