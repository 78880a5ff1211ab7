/*
 * Widget that owns one view obtained from a WebViewHolder and places it full screen in the
 * activity's content frame. show attaches the view once and notifies the action listener, showUrl
 * and the lifecycle calls delegate to the holder, and close detaches the view and destroys the
 * holder. The constructor needs the activity's window already available, since it looks up the
 * content container immediately.
 */
package com.ixtavio.cmn.biz.webview.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.ixtavio.cmn.an.ext.StringTool;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.biz.webview.WebViewInitParams;
import com.ixtavio.cmn.biz.webview.listener.IActivityActionListener;
import com.ixtavio.cmn.biz.webview.listener.IWebActionListener;
import com.ixtavio.cmn.biz.webview.presenter.IWebPresenter;

public class WebViewWidget extends BaseWebWidget{

    private View webView;
    private ViewGroup container;
    private WebViewHolder holder;
    private IWebActionListener actionListener;

    public WebViewWidget(Activity activity, IWebPresenter presenter, WebViewInitParams initParams) {
        super(activity, presenter);
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // This content root is the parent the view is later added to and removed from.
        container = (ViewGroup) decorView.findViewById(android.R.id.content);//一般就是view_group
        actionListener = initParams.iWebActionListener;
        holder = new WebViewHolder(activity, initParams);
        webView = holder.getWebView();
    }

    @Override
    public void show() {
        LogTool.d("WebWidget", "showWebView");
        if(webView != null){
            // Skipping the add when the view already has a parent keeps repeated show calls from
            // adding it twice, which Android rejects with an exception.
            if(webView.getParent() == null){
                RelativeLayout.LayoutParams lay= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                //进行添加
                container.addView(webView,lay);
            }
            if (actionListener != null){
                actionListener.onWebViewShow();
            }
        }
    }

    @Override
    public void close() {
        LogTool.d("WebWidget", "closeWebView");
        // When the holder produced no view, nothing is removed and the holder is not destroyed.
        if(webView != null) {
            container.removeView(webView);
            if(holder != null) {
                holder.destroy();
            }
        }
    }

    @Override
    public IActivityActionListener getActionListener() {
        return holder.getActionListener();
    }

    @Override
    public void pause() {
        holder.pause();
    }

    @Override
    public void resume() {
        holder.resume();
    }

    @Override
    public void showUrl(String url) {
        if(!StringTool.isNullOrEmpty(url)) {
            holder.loadUrl(url);
        }
        // The URL is logged even when it was null or empty and nothing was loaded.
        LogTool.d("WebWidget", "showWebPage url=" + (url == null ? "null" : url));
    }
}
