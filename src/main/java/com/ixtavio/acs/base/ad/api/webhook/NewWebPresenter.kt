/*
 * Implements IWebPresenter by forwarding each call to a NewWebWidget that it creates with itself
 * as the widget's presenter.
 */
package com.ixtavio.acs.base.ad.api.webhook

import android.app.Activity

import com.ixtavio.cmn.biz.webview.WebViewInitParams
import com.ixtavio.cmn.biz.webview.listener.IActivityActionListener
import com.ixtavio.cmn.biz.webview.presenter.IWebPresenter

/**
 * Description : New IWebPresenter
 */
class NewWebPresenter(activity: Activity, webViewInitParams: WebViewInitParams) :
    IWebPresenter {

    private val webWebWidget = NewWebWidget(activity, this, webViewInitParams)

    override fun loadUrl(url: String?) {
        // Shows the widget before loading. A null URL becomes an empty string, which showUrl
        // ignores, so only the show takes effect.
        webWebWidget.show()
        webWebWidget.showUrl(url ?: "")
    }

    override fun getActivityActionListener(): IActivityActionListener? {
        return webWebWidget.getActionListener()
    }

    override fun pause() {
        webWebWidget.pause()
    }

    override fun resume() {
        webWebWidget.resume()
    }

    override fun close() {
        webWebWidget.close()
    }
}
