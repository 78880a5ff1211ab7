package com.ixtavio.acs.base.ad.api.delegate;

import android.content.Context;

import com.ixtavio.cmn.func.dl.base.DownloadRequest;
import com.ixtavio.cmn.func.dl.base.IDownloadListener;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

/**
 * The brand ad SDK's default downloader. Ad services are not rebuilt here (no ad is shown), so it is
 * a plain stand-in: no material is downloaded and nothing is stored.
 */
public class DownloadDelegate implements IDownloadDelegate {
    private static final String TAG = "DownloadDelegate";

    public DownloadDelegate(Context context) {
    }

    @Override
    public void download(DownloadRequest request) {
        AdLogUtils.d(TAG, "download... no ad material is downloaded");
    }

    @Override
    public void setDownloadListener(IDownloadListener downloadListener) {
    }

    @Override
    public void clearDownloadMatInfo(long threshold) {
    }
}
