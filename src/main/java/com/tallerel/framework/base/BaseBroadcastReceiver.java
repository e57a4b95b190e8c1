/*
 * Receiver with an empty onReceive, so subclasses override only the methods they need;
 * BaseWorkerPresenter builds its local broadcast receiver on it.
 */
package com.tallerel.framework.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收基类
 */
public class BaseBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
