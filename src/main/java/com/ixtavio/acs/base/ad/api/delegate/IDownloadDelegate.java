/*
 * Contract for fetching ad material: download takes a request, setDownloadListener registers a
 * listener, and clearDownloadMatInfo takes a threshold.
 */
package com.ixtavio.acs.base.ad.api.delegate;

import com.ixtavio.cmn.func.dl.base.DownloadRequest;
import com.ixtavio.cmn.func.dl.base.IDownloadListener;

/**
 * Downloads the brand ads' materials.
 */
public interface IDownloadDelegate {
    void download(DownloadRequest request);

    void setDownloadListener(IDownloadListener downloadListener);

    void clearDownloadMatInfo(long threshold);
}
