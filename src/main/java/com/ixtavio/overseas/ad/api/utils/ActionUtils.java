/*
 * Routes ad actions (opening a download detail page, running a deep link, starting a download,
 * opening a web URL in a browser) through one static IActionDelegate. The caller can supply that
 * delegate through init; otherwise DefaultActionDelegate is used. Each action calls
 * ensureDelegateInitialized first, so calling init is optional, and a later init replaces the
 * delegate. executeAppHome does not use the delegate and launches an installed app's home page
 * directly through PkgMgrTool.
 */
package com.ixtavio.overseas.ad.api.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.syssvc.pkg.PkgMgrTool;
import com.ixtavio.overseas.ad.api.IResultCallback;
import com.ixtavio.overseas.ad.api.delegate.IActionDelegate;
import com.ixtavio.overseas.ad.cmn.base.data.MarketParams;
import com.ixtavio.overseas.ad.cmn.base.delegate.DefaultActionDelegate;

public class ActionUtils {
    /**
     * Shared by all the static action methods. It is null until init or the first action call
     * fills it, and no code shown here sets it back to null.
     */
    private static IActionDelegate actionDelegate;

    private static void ensureDelegateInitialized(){
        if (actionDelegate == null) {
            actionDelegate = new DefaultActionDelegate();
        }
    }

    /**
     * A null argument installs DefaultActionDelegate, and any call overwrites the earlier
     * delegate. The measured time is only logged.
     */
    public static void init(IActionDelegate actionDelegate) {
        long t1 = System.currentTimeMillis();
        if (actionDelegate == null) {
            ActionUtils.actionDelegate = new DefaultActionDelegate();
        } else {
            ActionUtils.actionDelegate = actionDelegate;
        }
        long cost = System.currentTimeMillis() - t1;
        AdLogUtils.d("ActionUtils", "init cost time" + cost);
    }

    public static boolean jumpDownloadDetail(MarketParams mParams) {
        ensureDelegateInitialized();
        if (actionDelegate != null) {
            return actionDelegate.jumpDownloadDetail(mParams);
        }
        return false;
    }

    public static boolean executeDeepLink(Context context, String deeplink) {
        ensureDelegateInitialized();
        if (actionDelegate != null) {
            return actionDelegate.executeDeepLink(context, deeplink);
        }
        return false;
    }

    public static boolean onDownloadImpl(MarketParams mParams) {
        ensureDelegateInitialized();
        if (actionDelegate == null) {
            return false;
        }
        return actionDelegate.onDownloadImpl(mParams);
    }

    public static void executeBrowserWeb(String webUrl, int removeFrameList, final IResultCallback resultCallback){
        ensureDelegateInitialized();
        if (actionDelegate != null) {
            actionDelegate.executeBrowserWeb( webUrl, removeFrameList, resultCallback);
        }
    }

    /**
     * Returns true only when the context is non-null, pkgName is non-empty, the package is
     * installed and PkgMgrTool reports a successful launch. Any Throwable is logged and yields
     * false, and the outcome is logged in every case.
     */
    public static boolean executeAppHome(Context context,String pkgName){
        boolean result = false;
        try {
            if (context != null && !TextUtils.isEmpty(pkgName)) {
                if (PkgMgrTool.hasPkgInstalled(context, pkgName)) {
                    result = PkgMgrTool.launchAppHomePage(context, pkgName);
                }
            }
        }catch (Throwable t){
            AdLogUtils.w("DefaultActionDelegate", "executeAppHome fail" , t);
        }
        AdLogUtils.d("DefaultActionDelegate", "launchAppHomePage pkgName="
                + (pkgName==null? "null": pkgName) + ",result=" + result );
        return result;
    }
}
