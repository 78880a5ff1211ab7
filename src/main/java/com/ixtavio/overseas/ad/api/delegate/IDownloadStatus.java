package com.ixtavio.overseas.ad.api.delegate;

/**
 * Hears each change of an ad app's download: status, error code and percent done.
 */
public interface IDownloadStatus {
    void onChange(int status, int errorCode, float percent);
}
