/*
 * Wraps a single WebView with JavaScript and DOM storage on, registering each supplied script
 * object under its map key. Lifecycle calls pass straight to the WebView, and every method checks
 * for a null view, so after destroy or a failed creation they do nothing. As an
 * IActivityActionListener, it handles the back key by walking page history and finishing the host
 * Activity once history is empty.
 */
package com.ixtavio.cmn.biz.webview.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.biz.webview.WebViewInitParams;
import com.ixtavio.cmn.biz.webview.listener.IActivityActionListener;

import java.util.Map;

/**
 * Holds one WebView with the page's script objects. With interceptUrls set, each link the page opens
 * goes through interceptUrl first.
 */
public class WebViewHolder implements IActivityActionListener {
    private static final String TAG = "WebViewHolder";
    private final Context context;
    private WebView webView;

    /**
     * Interception is on by default, so every link is offered to interceptUrl first.
     */
    public WebViewHolder(Context context, WebViewInitParams initParams) {
        this(context, initParams, true);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public WebViewHolder(Context context, WebViewInitParams initParams, final boolean interceptUrls) {
        this.context = context;
        try {
            webView = new WebView(context);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            Map<String, Object> jsInterfaces = initParams.jsInterfaces;
            if (jsInterfaces != null) {
                for (Map.Entry<String, Object> entry : jsInterfaces.entrySet()) {
                    // Each map key is the global name the page's scripts use to reach that object.
                    webView.addJavascriptInterface(entry.getValue(), entry.getKey());
                }
            }
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Returning true stops the WebView from loading the link; when interceptUrls
                    // is false or interceptUrl returns false, the WebView loads the link itself.
                    return interceptUrls && interceptUrl(request.getUrl().toString());
                }
            });
        } catch (Exception e) {
            // A device without a WebView leaves the holder empty: show and load then do nothing.
            LogTool.w(TAG, "create WebView", e);
            webView = null;
        }
    }

    /**
     * Returns true when the link was handled here and the page must not open it.
     */
    public boolean interceptUrl(String url) {
        // The base behaviour declines every link, so pages load normally unless a subclass
        // overrides this.
        return false;
    }

    /**
     * Same view as getView and getContentView; null once destroyed or when creation failed.
     */
    public View getWebView() {
        return webView;
    }

    public View getView() {
        return webView;
    }

    public View getContentView() {
        return webView;
    }

    public IActivityActionListener getActionListener() {
        return this;
    }

    public void loadUrl(String url) {
        if (webView != null && url != null) {
            webView.loadUrl(url);
        }
    }

    public boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void pause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void resume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void destroy() {
        if (webView != null) {
            webView.destroy();
            // Cleared so later calls become no-ops instead of touching a destroyed view.
            webView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // With no history left, the host is finished only when the context is an Activity; either
        // way the back key counts as handled.
        if (!goBack() && context instanceof Activity) {
            ((Activity) context).finish();
        }
        return true;
    }
}
