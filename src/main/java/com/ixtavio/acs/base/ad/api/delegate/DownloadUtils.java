/*
 * Static entry point that forwards download work to one IDownloadDelegate: either the one passed
 * to init, or a DownloadDelegate built from the context. Until init runs, every call is a no-op
 * and download returns false.
 */
package com.ixtavio.acs.base.ad.api.delegate;

import android.content.Context;

import com.ixtavio.cmn.func.dl.base.DownloadRequest;
import com.ixtavio.cmn.func.dl.base.IDownloadListener;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

public class DownloadUtils {
    private static final String TAG = "DownloadUtils";
    /**
     * Only the first init assigns this; later init calls keep the earlier delegate, even if they
     * pass a different one.
     */
    private static IDownloadDelegate mIDownloadDelegate = null;

    public static void init(Context context, IDownloadDelegate iDownloadDelegate) {
        AdLogUtils.d(TAG, "init..." + iDownloadDelegate);
        if (mIDownloadDelegate == null) {
            if (iDownloadDelegate == null) {
                mIDownloadDelegate = new DownloadDelegate(context);
            } else {
                mIDownloadDelegate = iDownloadDelegate;
            }
        }
    }

    /**
     * Returns true when the delegate accepted the request without throwing, and false when init
     * has not run or the delegate threw; catching Throwable also swallows Errors.
     */
    public static boolean download(DownloadRequest request) {
        if (mIDownloadDelegate != null) {
            try {
                AdLogUtils.d(TAG, "download...");
                mIDownloadDelegate.download(request);
                return true;
            } catch (Throwable e) {
                AdLogUtils.w(TAG, "download...", e);
            }
        }
        return false;
    }

    public static void setDownloadListener(IDownloadListener downloadListener) {
        AdLogUtils.d(TAG, "setDownloadListener..." + downloadListener);
        if (mIDownloadDelegate != null) {
            mIDownloadDelegate.setDownloadListener(downloadListener);
        }
    }

    /**
     * 清除下载素材信息
     */
    public static void clearDownloadMatInfo(long threshold) {
        AdLogUtils.d(TAG, "clearDownloadMatInfo...");
        if (mIDownloadDelegate != null) {
            mIDownloadDelegate.clearDownloadMatInfo(threshold);
        }
    }
}
