/*
 * Bound service whose binder downloads a URL to a file, starting a new thread for each call.
 * Before the request, each download writes a record keyed by the URL. Afterwards it rewrites the
 * record with the size, the bytes on disk and a final state, then posts one callback per listener
 * to the main looper. Listeners added through addListener receive the result of every later
 * download; the listener passed to download receives only that call's result.
 */
package com.tallerel.sdk.common.download;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.tallerel.framework.download.IDownloadService;
import com.tallerel.framework.download.core.DownloadFile;
import com.tallerel.framework.download.core.IProgressListener;
import com.tallerel.framework.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载服务：在后台线程下载文件，记录到下载数据库，并在主线程回调进度
 */
public class DownloadService extends Service {

    private final DownloadBinder binder = new DownloadBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private class DownloadBinder extends Binder implements IDownloadService {

        private final ArrayList<IProgressListener> listeners = new ArrayList<>();
        private final Handler uiHandler = new Handler(Looper.getMainLooper());

        @Override
        public boolean download(final String resUrl, final String filePath, final IProgressListener listener) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DownloadDbOperator dbOperator = DownloadDbOperator.getInstance(DownloadService.this);
                    DownloadFile file = new DownloadFile();
                    file.setResUrl(resUrl);
                    file.setFilePath(filePath);
                    file.setFileName(FileUtil.getFileName(filePath));
                    file.setKey(resUrl);
                    file.getStatis().setCreateTime(System.currentTimeMillis());
                    // deleteByKey runs before insertFile with the URL as key, so an earlier record
                    // under the same URL is cleared first.
                    dbOperator.deleteByKey(resUrl);
                    dbOperator.insertFile(file);
                    boolean ok = false;
                    try {
                        Response response = new OkHttpClient().newCall(new Request.Builder().url(resUrl).build()).execute();
                        if (response.isSuccessful()) {
                            // contentLength() is -1 when the server sends no length.
                            file.setFileSize(response.body().contentLength());
                            ok = FileUtil.writeFile(filePath, response.body().byteStream());
                        }
                        response.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Measured from the file on disk after the attempt, so a failed download can
                    // still report bytes from a partial or earlier file.
                    file.setHaveRead(new File(filePath).length());
                    // State is 5 on success and 0 on any failure, including a non-2xx response or
                    // an exception.
                    file.setState(ok ? 5 : 0);
                    dbOperator.updateByKey(file, resUrl);
                    notifyListeners(listener, file, ok);
                }
            }).start();
            return true;
        }

        @Override
        public void addListener(IProgressListener listener) {
            listeners.add(listener);
        }

        private void notifyListeners(IProgressListener listener, final DownloadFile file, final boolean ok) {
            // Copies the shared list before posting, so the main-thread loop iterates a snapshot
            // taken on the worker thread.
            final ArrayList<IProgressListener> all = new ArrayList<>(listeners);
            if (listener != null) {
                all.add(listener);
            }
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (IProgressListener l : all) {
                        if (ok) {
                            // Success is reported once with 5 and failure once through onError
                            // with -1; no intermediate progress is sent.
                            l.onProgressChanged(file, 5);
                        } else {
                            l.onError(file, -1);
                        }
                    }
                }
            });
        }
    }
}
