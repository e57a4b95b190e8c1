/*
 * In-process broadcast helpers built on LocalBroadcastManager, so intents never leave the app.
 * Every call gets the manager through FwManager's context, so FwManager.init must run first.
 */
package com.tallerel.framework.utils;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.tallerel.framework.FwManager;

/**
 * 应用内广播
 */
public class BroadcastUtil {

	public static void sendBroadcast(Intent intent) {
		LocalBroadcastManager.getInstance(FwManager.getContext()).sendBroadcast(intent);
	}

	/**
	 * 注册监听多个action的广播
	 */
	public static void registerMultiReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		// Registering with a filter that holds several actions lets one receiver handle all of
		// them.
		LocalBroadcastManager.getInstance(FwManager.getContext()).registerReceiver(receiver, filter);
	}

	public static void unregisterReceiver(BroadcastReceiver receiver) {
		LocalBroadcastManager.getInstance(FwManager.getContext()).unregisterReceiver(receiver);
	}
}
