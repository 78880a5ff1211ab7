package com.ixtavio.overseas.ad.biz.mix.interapi.action;

/**
 * Hears the download progress of an ad's app: status, error code and percent done.
 */
public interface MixProgressListener {
    void onProgressChanged(int status, int errorCode, float percent);
}
