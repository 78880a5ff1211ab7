/*
 * Warms up Android WebView ahead of use and sets per-process WebView data directories.
 * initWebComponents picks a warm-up level from WebViewOptimizeType. NONE does nothing, and NORMAL
 * fetches the default user agent. ONLY_PROVIDER loads the WebView provider through the non-public
 * WebViewFactory.getProvider. Any other type also adds the WebView asset path through
 * WebViewDelegate and calls the provider's getStatics. The supportMultiProcess overloads give
 * WebView a directory suffix in processes whose name differs from the package name.
 */
package com.ixtavio.overseas.ad.api.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;

import com.google.gson.internal.UnsafeAllocator;
import com.ixtavio.overseas.ad.api.TraceUtil;
import com.ixtavio.overseas.ad.cmn.base.InitBaseParams;
import com.ixtavio.overseas.ad.cmn.base.utils.SystemUtil;

import java.lang.reflect.Method;

public class WebViewHelper {
    private static final String TAG = "WebViewHelper";

    /**
     * Calls the static, non-public WebViewFactory.getProvider by reflection. On any failure it
     * logs the message and returns null.
     */
    @SuppressLint({"PrivateApi","DiscouragedPrivateApi"})
    private static Object getWebViewProvider() {
        try {
            Class factoryClass = Class.forName("android.webkit.WebViewFactory");
            Method method = factoryClass.getDeclaredMethod("getProvider");
            //获取WebViewProvider的实例对象
            method.setAccessible(true);
            return method.invoke(null);
        } catch (Throwable t) {
            AdLogUtils.e(TAG, t.getMessage());
        }
        return null;
    }

    @SuppressLint("PrivateApi")
    public static boolean initWebComponents(Context context, InitBaseParams.WebViewOptimizeType webViewOptimizeType) {
        AdLogUtils.w(TAG, "initWebComponents ===>  webViewOptimizeType:" + webViewOptimizeType);
        if (webViewOptimizeType == InitBaseParams.WebViewOptimizeType.OPTIMIZE_TYPE_NONE) {
            return false;
        }
        TraceUtil.beginSection("OVERSEAS_AD:SDK_INIT: WebView OPTIMIZE:" + webViewOptimizeType);
        if (webViewOptimizeType == InitBaseParams.WebViewOptimizeType.OPTIMIZE_TYPE_NORMAL) {
            try {
                //1、预先获取一次默认UserAgent
                WebSettings.getDefaultUserAgent(context);
            } catch (Throwable e) {
                AdLogUtils.w(TAG, "initWebComponents ===> ", e);
                TraceUtil.endSection();
                return false;
            }
        } else if (webViewOptimizeType == InitBaseParams.WebViewOptimizeType.OPTIMIZE_TYPE_ONLY_PROVIDER) {
            getWebViewProvider();
        } else {
            Object provider = getWebViewProvider();
            if (provider == null) {
                TraceUtil.endSection();
                return false;
            }

            try {
                Class<?> webViewDelegateClass = Class.forName("android.webkit.WebViewDelegate");
                // Gson's UnsafeAllocator creates the WebViewDelegate instance without calling any
                // of its constructors, so the method can be invoked on it.
                Object webViewDelegate = UnsafeAllocator.INSTANCE.newInstance(webViewDelegateClass);
                //2、将WebView相关资源加入资源路径中
                Method addWebViewAssetPathMethod = webViewDelegateClass.getMethod("addWebViewAssetPath", Context.class);
                addWebViewAssetPathMethod.invoke(webViewDelegate, context);
                AdLogUtils.d(TAG, "addWebViewAssetPath");
            } catch (Throwable e) {
                AdLogUtils.w(TAG , "initWebComponents ===> ", e);
            }
            try {
                //3、提前调用getStatics
                Method getStaticsMethod = provider.getClass().getMethod("getStatics");
                getStaticsMethod.setAccessible(true);
                Object statics = getStaticsMethod.invoke(provider);
                AdLogUtils.d(TAG, "getStatics: " + statics);
            } catch (Throwable e) {
                AdLogUtils.w(TAG, "initWebComponents ===> " , e);
                TraceUtil.endSection();
                return false;
            }
        }

        TraceUtil.endSection();
        return true;
    }


    /**
     * Takes the current process name from SystemUtil. The main process, whose name equals the
     * package name, keeps the default directory. WebView only accepts the suffix before the
     * process first uses WebView. On releases where the method is missing, that error is caught
     * and logged like any other.
     */
    public static void supportMultiProcess(Context context) {
        try{
            String processNameSuffix = SystemUtil.getProcessName(context);
            if(!context.getPackageName().equals(processNameSuffix)){
                android.webkit.WebView.setDataDirectorySuffix(processNameSuffix);
            }
            AdLogUtils.i(TAG, "INIT  setDataDirectorySuffix "+processNameSuffix);
        } catch (Throwable e) {
            AdLogUtils.e(TAG, "INIT  setDataDirectorySuffix error:", e);
        }
    }

    /**
     * Same as the other overload, but with a caller-supplied suffix. For example, in a process
     * named "pkg:remote" of package "pkg", the whole name "pkg:remote" becomes the suffix, while
     * passing "pkg" changes nothing.
     */
    public static void supportMultiProcess(Context context, String processNameSuffix) {
        try{
            if(!context.getPackageName().equals(processNameSuffix)){
                android.webkit.WebView.setDataDirectorySuffix(processNameSuffix);
            }
            AdLogUtils.i(TAG, "INIT  setDataDirectorySuffix "+processNameSuffix);
        } catch (Throwable e) {
            AdLogUtils.e(TAG, "INIT  setDataDirectorySuffix error:", e);
        }
    }

}
