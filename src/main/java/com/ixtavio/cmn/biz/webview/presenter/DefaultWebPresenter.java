/*
 * Presenter that builds a WebViewWidget for the given activity, passing itself as the widget's
 * presenter, and forwards loading, lifecycle and close calls to it.
 */
package com.ixtavio.cmn.biz.webview.presenter;

import android.app.Activity;

import com.ixtavio.cmn.an.ext.StringTool;
import com.ixtavio.cmn.biz.webview.WebViewInitParams;
import com.ixtavio.cmn.biz.webview.listener.IActivityActionListener;
import com.ixtavio.cmn.biz.webview.widget.WebViewWidget;
import com.ixtavio.cmn.biz.webview.widget.WebWidget;

public class DefaultWebPresenter implements IWebPresenter {

    private WebWidget widget;

    public DefaultWebPresenter(Activity activity, WebViewInitParams initParams) {
        widget = new WebViewWidget(activity, this, initParams);
    }

    @Override
    public void loadUrl(String url) {
        // A null or empty URL does nothing, not even showing the widget; otherwise the view is
        // attached before the page load starts.
        if (!StringTool.isNullOrEmpty(url)) {
            widget.show();
            widget.showUrl(url);
        }
    }

    @Override
    public IActivityActionListener getActionListener() {
        return widget.getActionListener();
    }

    @Override
    public void pause() {
        widget.pause();
    }

    @Override
    public void resume() {
        widget.resume();
    }

    @Override
    public void close() {
        widget.close();
    }

}
