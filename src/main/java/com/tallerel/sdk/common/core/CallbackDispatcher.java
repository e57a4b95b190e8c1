/*
 * Delivers login and payment results to the listeners held by SdkRuntime by posting each call to a
 * main-thread Handler, so SDK code on any thread can report a result. Each notify method logs
 * first and then reads the current listener. When no listener is set, nothing is posted.
 */
package com.tallerel.sdk.common.core;

import android.os.Handler;
import android.os.Looper;

import com.tallerel.framework.debug.LogUtil;
import com.tallerel.sdk.api.OnLoginListener;
import com.tallerel.sdk.api.OnPayListener;

/**
 * 在主线程中回调游戏的登录、支付监听
 */
public class CallbackDispatcher {
    /**
     * Bound to the main looper, so posted work always runs on the UI thread, even when it is
     * posted from a worker.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable runnable) {
        // Posts even when already on the main thread, so the runnable runs after the current work
        // rather than inside it.
        mainHandler.post(runnable);
    }

    public static void runOnMainThreadDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void notifyLoginSuccess(final String userId, final String appToken, final int isAppReg, final String infoJson) {
        LogUtil.d("--notifyLoginSuccess. userid=" + userId);
        // The listener is read when notify is called, not when the runnable runs, so replacing it
        // in between still reaches the earlier one.
        final OnLoginListener listener = SdkRuntime.getLoginListener();
        if (listener != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onLoginSuccess(userId, appToken, isAppReg, infoJson);
                }
            });
        }
    }

    public static void notifyLoginFailed(final String msg) {
        LogUtil.d("--notifyLoginFailed. msg=" + msg);
        final OnLoginListener listener = SdkRuntime.getLoginListener();
        if (listener != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onLoginFailed(msg);
                }
            });
        }
    }

    public static void notifyPaySuccess(final String orderId) {
        LogUtil.d("--notifyPaySuccess. orderid=" + orderId);
        final OnPayListener listener = SdkRuntime.getPayListener();
        if (listener != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onPaySuccess(orderId);
                }
            });
        }
    }

    public static void notifyPayFailed(final String msg) {
        LogUtil.d("--notifyPayFailed. msg=" + msg);
        final OnPayListener listener = SdkRuntime.getPayListener();
        if (listener != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onPayFailed(msg);
                }
            });
        }
    }

    public static void notifyPayCancel() {
        LogUtil.d("--notifyPayCancel.");
        final OnPayListener listener = SdkRuntime.getPayListener();
        if (listener != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onPayCancel();
                }
            });
        }
    }
}
