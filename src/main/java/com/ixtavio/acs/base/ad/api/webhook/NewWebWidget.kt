/*
 * Hosts a NewWebWidgetImpl's view inside the activity's content frame and forwards lifecycle and
 * load calls to it. The content view group, action listener, impl and its root view are captured
 * once at construction. The impl also serves as the activity action listener.
 */
package com.ixtavio.acs.base.ad.api.webhook

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.ixtavio.cmn.biz.webview.WebViewInitParams
import com.ixtavio.cmn.biz.webview.listener.IActivityActionListener
import com.ixtavio.cmn.biz.webview.listener.IWebActionListener
import com.ixtavio.cmn.biz.webview.presenter.IWebPresenter
import com.ixtavio.cmn.biz.webview.widget.BaseWebWidget
import com.ixtavio.cmn.biz.webview.widget.WebViewHolder
import com.ixtavio.overseas.ad.api.utils.AdLogUtils

/**
 * Description : New WebWidget using New WebImpl
 */
class NewWebWidget(activity: Activity, webPresenter: IWebPresenter, webViewInitParams: WebViewInitParams) :
    BaseWebWidget(activity, webPresenter) {

    val tag = "NewWebWidget"
    private var mWebWidgetImpl: WebViewHolder? = null
    private var viewGroup: ViewGroup? = null
    private var rootView: View? = null
    private var webActionListener: IWebActionListener? = null

    init {
        viewGroup = activity.findViewById(android.R.id.content)
        webActionListener = webViewInitParams.iWebActionListener
        mWebWidgetImpl = NewWebWidgetImpl(activity, webViewInitParams)
        rootView = mWebWidgetImpl?.contentView
    }

    override fun show() {
        AdLogUtils.d(tag, "showWebView")
        val view = rootView
        // Adds the root view only when it has no parent, so repeated show calls do not re-add it,
        // yet onWebViewShow fires on every call.
        if (view != null && view.parent == null) {
            val parentView = viewGroup
            parentView?.addView(
                rootView,
                RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }

        webActionListener?.onWebViewShow()
    }

    override fun close() {
        // Removes every child of the content frame, not just this widget's root view, before
        // destroying the impl.
        viewGroup?.removeAllViews()
        mWebWidgetImpl?.destroy()
    }

    override fun getActionListener(): IActivityActionListener? {
        return mWebWidgetImpl
    }

    override fun pause() {
        mWebWidgetImpl?.pause()
    }

    override fun resume() {
        mWebWidgetImpl?.resume()
    }

    override fun showUrl(renderUrl: String?) {
        // Null or empty URLs are dropped without reaching the impl.
        if (renderUrl.isNullOrEmpty()) {
            return
        }

        mWebWidgetImpl?.loadUrl(renderUrl)
    }
}
