package com.tallerel.framework.download;

import com.tallerel.framework.download.core.IProgressListener;

/**
 * 下载服务接口，由下载服务的 Binder 实现
 */
public interface IDownloadService {

    /**
     * 下载 resUrl 到 filePath
     *
     * @return 是否已开始下载
     */
    boolean download(String resUrl, String filePath, IProgressListener listener);

    /**
     * Registers a listener without starting a download.
     */
    void addListener(IProgressListener listener);
}
