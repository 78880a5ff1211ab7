package com.ixtavio.cmn.biz.webview.listener;

/**
 * Told when the web page is shown and when it closes.
 */
public interface IWebActionListener {
    void onWebViewShow();

    void onWebViewClose();
}
