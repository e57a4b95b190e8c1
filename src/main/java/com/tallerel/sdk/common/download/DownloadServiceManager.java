/*
 * Connects callers to the download service and forwards download requests to it through static
 * state. bind starts the service and binds to it. When onServiceConnected receives a binder that
 * is an IDownloadService, it stores that binder in a shared field, calls the caller's callback and
 * hands over any queued progress listeners. download works only while that binder is stored;
 * before the connection or after a disconnect it returns false.
 */
package com.tallerel.sdk.common.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tallerel.framework.download.IDownloadService;
import com.tallerel.framework.download.core.IProgressListener;

import java.util.ArrayList;
import java.util.HashMap;

public class DownloadServiceManager
{
    /**
     * Maps each successfully bound wrapper to its connection. Entries are added only when
     * bindService succeeds.
     */
    private static HashMap<Context, DownloadBindConnection> operatorsByContext = new HashMap<Context, DownloadBindConnection>();
    /**
     * Shared by every bind: the most recent connection overwrites it and a disconnect clears it.
     */
    private static IDownloadService service;
    private static ArrayList<IProgressListener> pendingListeners = new ArrayList<>();

    public static DownloadServiceHandle bind(Context context, ConnectionCallback listener)
    {
        ContextWrapper contextWrapper = new ContextWrapper(context);
        // The service is started first because bindService is called with flags 0, which does not
        // create the service on its own.
        contextWrapper.startService(new Intent(contextWrapper, DownloadService.class));
        DownloadBindConnection conn = new DownloadBindConnection(listener);
        DownloadServiceHandle operator = null;
        if (contextWrapper.bindService(new Intent().setClass(contextWrapper, DownloadService.class), conn, 0))
        {
            operatorsByContext.put(contextWrapper, conn);
            operator = new DownloadServiceHandle(contextWrapper);
        }
        // null when bindService returns false. Otherwise, a handle that wraps the same
        // ContextWrapper used as the map key.
        return operator;
    }

    private static boolean isServiceBound()
    {
        return DownloadServiceManager.service != null;
    }

    public static boolean download(String resURL, final String filePath, IProgressListener listener)
    {
        if (isServiceBound()) {
            return DownloadServiceManager.service.download(resURL, filePath, listener);
        }
        return false;
    }

    public static class DownloadServiceHandle
    {
        ContextWrapper contextWrapper;

        DownloadServiceHandle(ContextWrapper contextWrapper)
        {
            this.contextWrapper = contextWrapper;
        }
    }

    public static interface ConnectionCallback
    {
        public void onServiceReady();
    }

    private static class DownloadBindConnection implements ServiceConnection
    {
        private ConnectionCallback callback;

        public DownloadBindConnection(ConnectionCallback listener)
        {
            callback = listener;
        }

        @Override
        public void onServiceConnected(ComponentName className, IBinder service)
        {
            // Only a binder that itself implements IDownloadService is accepted. Any other binder
            // leaves the manager unbound and the callback uncalled.
            if ((service != null)&&(service instanceof IDownloadService)) {
                DownloadServiceManager.service = ((IDownloadService)service);
                if (callback != null) {
                    // The callback runs before the queued listeners are handed to the service.
                    callback.onServiceReady();
                }
                // hand over listeners registered before the service was connected
                if (DownloadServiceManager.pendingListeners!=null && DownloadServiceManager.pendingListeners.size()>0){
                    for (IProgressListener listener : pendingListeners){
                        DownloadServiceManager.service.addListener(listener);
                    }
                    pendingListeners.clear();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className)
        {
            DownloadServiceManager.service = null;
        }
    }
}
