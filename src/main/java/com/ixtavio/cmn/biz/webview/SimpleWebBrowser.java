/*
 * Embeds the same script bridge in a plain view instead of an activity. The constructor registers
 * a JsBridge under AdActivity.KEY_MOB_AD_JS_NAME with an inner WebHostListener and wraps it in a
 * WebViewHolder. The caller places getView in its layout, loads a page with show, navigates with
 * back and releases it with destroy. The inner listener forwards each bridge request to the
 * caller's IStrategy, returning "", false or null when it is null. The void launch and close calls
 * are posted to the main looper.
 */
package com.ixtavio.cmn.biz.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ixtavio.cmn.biz.webview.bridge.JsBridge;
import com.ixtavio.cmn.biz.webview.listener.IWebActionListener;
import com.ixtavio.cmn.biz.webview.listener.WebHostListener;
import com.ixtavio.cmn.biz.webview.widget.WebViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Web浏览器封装类
 */
public class SimpleWebBrowser {

    /**
     * Adds no methods of its own; the caller implements the same host callbacks that AdActivity
     * answers itself.
     */
    public interface IStrategy extends WebHostListener {
    }

    private IStrategy strategy;
    private String url;
    private String jsSign;
    private WebViewHolder webWidget;
    /**
     * Bound to the main looper, so posted calls run on the main thread whichever thread built this
     * object.
     */
    private Handler mainHandler;

    /**
     * A field initializer, so it already exists when the constructor passes it to JsBridge. It
     * reads strategy and jsSign at call time, not at construction.
     */
    private WebHostListener actionListener = new WebHostListener() {
        @Override
        public void closeWebviewActivity() {
            // The posted runnable checks strategy when it runs, not when it is posted.
            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (strategy != null) {
                        strategy.closeWebviewActivity();
                    }
                }
            });

        }

        @Override
        public boolean forceJsInit() {
            // Fixed at true here, whereas AdActivity takes this flag from its intent.
            return true;
        }

        @Override
        public String getJsSign() {
            // Null until show has been called.
            return jsSign;
        }

        @Override
        public String getCryptValueByKey(String keyName, String value) {
            // Without a strategy this returns "", whereas AdActivity returns the input value
            // unchanged.
            return strategy != null ? strategy.getCryptValueByKey(keyName, value) : "";
        }

        @Override
        public String getImei() {
            return strategy != null ? strategy.getImei() : "";
        }

        @Override
        public String getMac() {
            return strategy != null ? strategy.getMac() : "";
        }

        @Override
        public double[] getLocation() {
            return strategy != null ? strategy.getLocation() : null;
        }

        @Override
        public boolean launchBrowserViewPage(String url) {
            return strategy != null ? strategy.launchBrowserViewPage(url) : false;
        }

        @Override
        public void launchMarketDLPage(final String packageName, final String title, final String url, final String title1, final boolean downloadStartDirectly) {
            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (strategy != null) {
                        strategy.launchMarketDLPage(packageName, title, url, title1, downloadStartDirectly);
                    }
                }
            });
        }

        @Override
        public void launchMarketDLPage(final String packageName, final String title, final String url, final String segmentId, final String adType, final String ext1, final boolean downloadStartDirectly) {
            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (strategy != null) {
                        strategy.launchMarketDLPage(packageName, title, url, segmentId, adType, ext1, downloadStartDirectly);
                    }
                }
            });
        }

        @Override
        public boolean launchAppPage(String url) {
            return strategy != null ? strategy.launchAppPage(url) : false;
        }

        @Override
        public boolean launchAppHomePage(String url) {
            return strategy != null ? strategy.launchAppHomePage(url) : false;
        }

        @Override
        public String getAnId() {
            return strategy != null ? strategy.getAnId() : "";
        }

        @Override
        public String getInstantSdkVer() {
            return strategy != null ? strategy.getInstantSdkVer() : "";
        }

        @Override
        public String getInstantVer() {
            return strategy != null ? strategy.getInstantVer() : "";
        }

        @Override
        public void launchInstant(final String packageName, final String title, final String url, final String title1, final String extraInfo) {
            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (strategy != null) {
                        strategy.launchInstant(packageName, title, url, title1, extraInfo);
                    }
                }
            });
        }
    };

    public SimpleWebBrowser(Context context, IStrategy strategy) {
        this.strategy = strategy;
        mainHandler = new Handler(Looper.getMainLooper());
        Map<String, Object> jsApis = new HashMap<>();
        jsApis.put(AdActivity.KEY_MOB_AD_JS_NAME, new JsBridge(context, actionListener));

        WebViewInitParams webViewInitParams = new WebViewInitParams.Builder()
                .setWebActionListener(new IWebActionListener() {
                    @Override
                    public void onWebViewShow() {

                    }

                    @Override
                    public void onWebViewClose() {

                    }
                })
                .setJsInterfaces(jsApis)
                .build();
        webWidget = new WebViewHolder(context, webViewInitParams, false);
    }

    public View getView() {
        return webWidget.getView();
    }

    /**
     * The sign is stored before loadUrl, so getJsSign already answers with it for the page being
     * loaded.
     */
    public void show(String url, String sign) {
        this.url = url;
        jsSign = sign;
        webWidget.loadUrl(this.url);
    }

    public void destroy() {
        if (webWidget != null) {
            webWidget.destroy();
        }
    }

    /**
     * Returns the holder's goBack result, which the caller can use to decide whether to handle the
     * back key itself.
     */
    public boolean back() {
        return webWidget.goBack();
    }

    private void postToMainThread(final Runnable runnable) {
        // post always queues, so even a call already on the main thread runs later, after the
        // bridge call has returned.
        mainHandler.post(runnable);
    }
}
