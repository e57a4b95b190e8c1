/*
 * Gives each plug-in a Handler on the main looper: messages obtained or sent from any thread
 * arrive on the main thread in handleUiMessage, which does nothing unless a subclass overrides it.
 */
package com.lorvetor.sdk.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class BasePlugin {

    private Handler uiHandler = new UiHandler(this);

    public Message obtainUiMessage() {
        return uiHandler.obtainMessage();
    }

    public void sendEmptyUiMessage(int what) {
        uiHandler.sendEmptyMessage(what);
    }

    public void handleUiMessage(Message msg) {

    }

    private static class UiHandler extends Handler {
        /**
         * Weak, so queued messages do not keep a plug-in alive; once it is collected, its messages
         * are dropped.
         */
        private final WeakReference<BasePlugin> pluginRef;

        public UiHandler(BasePlugin plugin) {
            super(Looper.getMainLooper());
            pluginRef = new WeakReference<BasePlugin>(plugin);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (pluginRef.get() != null) {
                pluginRef.get().handleUiMessage(msg);
            }
        }
    }
}
