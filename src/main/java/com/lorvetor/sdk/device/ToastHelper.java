/*
 * Shows toasts from any thread by posting a message to a Handler bound to the main looper. The
 * handler then builds the toast with the app context from SdkGlobals. In each message, what = 1
 * marks a toast request, arg1 carries the duration and obj carries the text.
 */
package com.lorvetor.sdk.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.lorvetor.sdk.core.SdkGlobals;

/**
 * Toast提示工具类
 */
public class ToastHelper {

    /**
     * 短时间显示Toast
     * 
     * @param msg 显示的内容
     */
    public static void showShortToast(String msg) {
        // obtainMessage binds the message to this handler, so sendToTarget queues it on the main
        // thread.
        Message message = handler.obtainMessage();
        message.what = 1;
        message.arg1 = Toast.LENGTH_SHORT;
        message.obj = msg;
        message.sendToTarget();
    }
    
    /**
     * 长时间显示Toast
     * 
     * @param msg 显示的内容
     */
    public static void showLongToast(String msg) {
        Message message = handler.obtainMessage();
        message.what = 1;
        message.arg1 = Toast.LENGTH_LONG;
        message.obj = msg;
        message.sendToTarget();
    }
    
    /**
     * Although it is declared after the methods, this static field is set during class
     * initialization, before any static method can run.
     */
    private static Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // The context is read when the message is handled, not when it is posted.
            Context context = SdkGlobals.getAppContext();
            switch (msg.what) {
                case 1: {
                    // A null or non-String obj is ignored, so no toast is shown.
                    if (msg.obj != null && msg.obj instanceof String) {
                        Toast.makeText(context, (String) msg.obj, msg.arg1).show();
                    }
                    break;
                }
            }
        }

    };
}
