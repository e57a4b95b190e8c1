/*
 * Presenter base with two message queues: one on the main thread and one on a HandlerThread the
 * presenter owns. It can also listen for local broadcasts whose actions a subclass lists.
 * Subclasses override the handle methods and post work through the send helpers. onDestroy
 * unregisters the receiver, empties the UI queue and stops the worker thread, and it must be
 * called to release that thread.
 */
package com.tallerel.framework.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.tallerel.framework.utils.BroadcastUtil;
import com.tallerel.framework.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 带后台线程的 presenter
 * 后台消息在工作线程处理，ui消息在主线程处理，并可监听本地广播
 */
public abstract class BaseWorkerPresenter<V> extends BasePresenter<V> {

    private HandlerThread workerThread;
    private Handler backgroundHandler;
    private Handler uiHandler;
    private BroadcastReceiver receiver;

    public BaseWorkerPresenter() {
        // This passes a null view; a subclass can set mView later.
        this(null);
    }

    public BaseWorkerPresenter(V view) {
        super(view);
        uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleUiMessage(msg);
            }
        };
        // The worker thread is named after the concrete subclass, so it can be told apart in
        // thread dumps.
        workerThread = new HandlerThread(getClass().getSimpleName());
        workerThread.start();
        // getLooper blocks until the thread has started its looper, which is why start() comes
        // first.
        backgroundHandler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleBackgroundMessage(msg);
            }
        };

        ArrayList<String> actions = new ArrayList<>();
        // This is called from the constructor, before subclass field initialisers have run, so an
        // override must not read subclass fields.
        setupActions(actions);
        if (!actions.isEmpty()) {
            IntentFilter filter = new IntentFilter();
            for (String action : actions) {
                filter.addAction(action);
            }
            receiver = new BaseBroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    handleBroadcast(context, intent);
                }
            };
            // A receiver is registered only when at least one action was added.
            // LocalBroadcastManager delivers on the main thread, so handleBroadcast runs there.
            BroadcastUtil.registerMultiReceiver(receiver, filter);
        }
    }

    /**
     * 添加需要监听的广播action
     */
    protected void setupActions(ArrayList<String> actions) {
    }

    /**
     * 收到监听的广播（主线程）
     */
    protected void handleBroadcast(Context context, Intent intent) {
    }

    /**
     * 处理ui消息（主线程）
     */
    protected void handleUiMessage(Message msg) {
    }

    /**
     * 处理后台消息（工作线程）
     */
    protected void handleBackgroundMessage(Message msg) {
    }

    public Message obtainUiMessage() {
        return uiHandler.obtainMessage();
    }

    public void sendUiMessage(Message msg) {
        uiHandler.sendMessage(msg);
    }

    public void sendEmptyUiMessage(int what) {
        uiHandler.sendEmptyMessage(what);
    }

    public void sendEmptyUiMessageDelayed(int what, long delayMillis) {
        uiHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public Message obtainBackgroundMessage() {
        return backgroundHandler.obtainMessage();
    }

    public void sendBackgroundMessage(Message msg) {
        backgroundHandler.sendMessage(msg);
    }

    public void sendEmptyBackgroundMessage(int what) {
        backgroundHandler.sendEmptyMessage(what);
    }

    public void sendEmptyBackgroundMessageDelayed(int what, long delayMillis) {
        backgroundHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void removeBackgroundMessages(int what) {
        backgroundHandler.removeMessages(what);
    }

    public void runOnUiThread(Runnable runnable) {
        uiHandler.post(runnable);
    }

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            BroadcastUtil.unregisterReceiver(receiver);
            receiver = null;
        }
        // Messages and runnables still queued for the UI are dropped, so none reach a view after
        // it is released.
        uiHandler.removeCallbacksAndMessages(null);
        // quit discards the pending background messages; anything sent after this is not
        // delivered.
        workerThread.quit();
        super.onDestroy();
    }
}
