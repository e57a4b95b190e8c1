/*
 * Shows short toasts from any thread by posting each message to a handler bound to the main
 * looper, which creates and shows the toast on the main thread. The handler drops a message when
 * it equals the last one shown and less than 2000 ms have passed since that one was shown. The
 * last text and its show time are kept in static fields that only the handler reads and writes.
 */
package com.tallerel.framework.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.tallerel.framework.FwManager;

public class ToastUtil {
	private static final int MSG_SHOW_MESSAGE = 1;
	private static String sLastMsg;
	private static long sLastShowTime;
	private static Handler sHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_SHOW_MESSAGE:
					String message = (String) msg.obj;
					// Only a message that was actually shown updates the last text and time. For
					// example, "A" shown at t=0 blocks "A" at t=1500 but not at t=2100. "B" at
					// t=100 becomes the last text, so "A" at t=200 shows again.
					if (!(TextUtils.equals(message, sLastMsg) && (System
							.currentTimeMillis() - sLastShowTime < 2000))) {
						Toast.makeText(FwManager.getContext(), message, Toast.LENGTH_SHORT)
						     .show();
						sLastMsg = message;
						sLastShowTime = System.currentTimeMillis();
					}
					break;
				default:
					break;
			}
		}
	};

	public static void show(int resId) {
		// Resolves the string resource with the framework context and then goes through the same
		// queued path as a plain string.
		show(FwManager.getContext().getString(resId));
	}

	public static void show(String message) {
		// Posting to the main-looper handler lets callers on worker threads use this.
		sHandler.obtainMessage(MSG_SHOW_MESSAGE, message).sendToTarget();
	}
}
