package com.ixtavio.cmn.biz.webview;

import android.content.Context;

import java.io.Serializable;

/**
 * What the ad web page asks of the ad that opened it: device values, the keys it encrypts with, and
 * the pages, stores and instant apps it opens. It travels in the page's intent.
 */
public interface IAdStrategy extends Serializable {
    String getCryptValueByKey(Context context, String keyName, String value);

    String getImei(Context context);

    String getMac(Context context);

    double[] getLocation(Context context);

    String getAnId(Context context);

    boolean launchAppPage(Context context, String url);

    boolean launchAppHomePage(Context context, String url);

    boolean launchBrowserViewPage(Context context, String url);

    void launchMarketDLPage(Context context, String srcPkg, String msg, String marketPkg, String params, boolean isAutoInstall);

    void launchMarketDLPage(Context context, String packageName, String title, String url, String segmentId, String adType, String ext1, boolean isAutoInstall);

    void launchInstant(Context context, String packageName, String msg, String marketPkg, String source, String params);

    String getInstantSdkVer();

    String getInstantVer(Context context);
}
