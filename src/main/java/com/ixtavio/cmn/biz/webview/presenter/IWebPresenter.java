/*
 * Implementers need only loadUrl, pause, resume and close; the defaults route showWebPage to
 * loadUrl, both close variants to close, and getActivityActionListener to getActionListener, which
 * yields null unless overridden, while reInitWebView does nothing.
 */
package com.ixtavio.cmn.biz.webview.presenter;

import com.ixtavio.cmn.biz.webview.listener.IActivityActionListener;

/**
 * Drives one web page: loads it, pauses and resumes it, closes it.
 */
public interface IWebPresenter {
    void loadUrl(String url);

    void pause();

    void resume();

    void close();

    default IActivityActionListener getActionListener() {
        return null;
    }

    default IActivityActionListener getActivityActionListener() {
        return getActionListener();
    }

    default void showWebPage(String url) {
        loadUrl(url);
    }

    default void closeWebWidget() {
        close();
    }

    default void closeWebViewActivity() {
        close();
    }

    default void reInitWebView() {
    }
}
