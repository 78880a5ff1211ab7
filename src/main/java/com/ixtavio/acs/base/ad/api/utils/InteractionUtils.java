/*
 * Static helpers that carry out an ad's interaction: opening a URL inside the app through
 * NewWebAdActivity, launching it in an installed browser through an explicit intent, or handing
 * deep links, app downloads and app home launches to InteractionTools. The class keeps no state.
 */
package com.ixtavio.acs.base.ad.api.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.ixtavio.acs.base.ad.api.webhook.NewWebAdActivity;
import com.ixtavio.cmn.biz.ext.PkgNameTool;
import com.ixtavio.cmn.biz.interaction.InteractionTools;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

/**
 * 该类用于广告物料素材的交互处理, 包括deepLink, webView 以及下载相关
 */
public class InteractionUtils {
    private static final String TAG = "InteractionUtils_Base";

    /**
     * Makes the same NewWebAdActivity.startSelf call as executeOnelink, so both open the URL the
     * same way; unlike the browser path, it does not check the context or url first.
     */
    public static final void executeWebView(Context context, String url) {
        NewWebAdActivity.startSelf(context, true, "", url,null);
        AdLogUtils.d(TAG, "adActivity start");
    }

    public static final boolean executeDeepLink(Context context, String deepLink) {
        return InteractionTools.executeDeepLink(context, deepLink);
    }

    /**
     * 执行跳转浏览器-跳原生链接
     * @param context
     * @param url
     * @return
     */
    public static final boolean executeBrowserWeb(Context context, String url) {
        // Each guard returns false without launching anything: a null context, a null or empty
        // url, or no browser package name found.
        if (context == null) {
            AdLogUtils.d(TAG, "executeBrowser with null context");
            return false;
        }

        if (TextUtils.isEmpty(url)) {
            AdLogUtils.d(TAG, "executeBrowserWeb with null url");
            return false;
        }

        String browserPkgName = PkgNameTool.getBrowserName(context);
        AdLogUtils.d(TAG, "getBrowserName=" + browserPkgName);
        if (TextUtils.isEmpty(browserPkgName)) {
            return false;
        }

        // The target activity name is built from the package name: package "p" gives
        // "p.BrowserActivity". If no such activity exists, startActivity throws, the catch logs
        // it, and false is returned.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));

            // 指定跳转到浏览器
            intent.setClassName(browserPkgName, browserPkgName + ".BrowserActivity");
            // Needed because the context may not be an Activity, and starting an activity from a
            // non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "executeBrowserWeb fail", e);
        }
        return false;
    }

    public static void executeOnelink(Context context, String url){
        NewWebAdActivity.startSelf(context, true, "", url,null);
    }

    public static final void executeAppDownload(Context context, String packageName, String url, String md5, String appName) {
        InteractionTools.executeAppDownload(context, packageName, url, md5, appName);
    }

    /**
     * 执行APP的主页面
     * @param context
     * @param pkgName
     */
    public static final boolean executeAppHome(Context context, String pkgName) {
        return InteractionTools.executeAppHome(context, pkgName);
    }


}
