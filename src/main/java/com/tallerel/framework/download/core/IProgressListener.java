/*
 * Callback for a download's progress and its failure. Each event carries the DownloadFile it
 * concerns, plus a status or an error number.
 */
package com.tallerel.framework.download.core;

/**
 * 下载进度回调（主线程）
 */
public interface IProgressListener {

    /**
     * @param status 5 下载完成
     */
    void onProgressChanged(DownloadFile file, int status);

    void onError(DownloadFile file, int errno);
}
