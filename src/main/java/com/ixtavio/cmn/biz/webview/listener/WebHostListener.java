/*
 * Callbacks the web view layer uses to ask its host to open browser, market, app and instant
 * pages, to supply device and signing values, and to close the hosting activity; the five-argument
 * market launch is deprecated beside the seven-argument one.
 */
package com.ixtavio.cmn.biz.webview.listener;

public interface WebHostListener {
    boolean launchBrowserViewPage(String url);

    void launchMarketDLPage(String url, String pkgName, String actName, String actDeepLink, String marketPkgName, String apkPath, boolean wo);

    @Deprecated
    void launchMarketDLPage(String url, String pkgName, String actName, String actDeepLink, boolean wo);

    boolean launchAppHomePage(String url);

    boolean launchAppPage(String url);

    void launchInstant(String url, String origin, String secret, String params, String extra);

    double[] getLocation();

    String getMac();

    String getImei();

    String getAnId();

    boolean forceJsInit();

    String getCryptValueByKey(String key, String defValue);

    String getJsSign();

    String getInstantVer();

    String getInstantSdkVer();

    void closeWebviewActivity();
}
