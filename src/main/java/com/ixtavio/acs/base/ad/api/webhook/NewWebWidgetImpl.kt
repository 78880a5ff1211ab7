/*
 * Lets BrandAdUrlJumpUtil take over navigations it can open. When it does, the hosting activity is
 * finished and the URL is reported as handled; otherwise the base WebViewHolder decides.
 */
package com.ixtavio.acs.base.ad.api.webhook

import android.app.Activity
import android.content.Context

import com.ixtavio.cmn.biz.webview.WebViewInitParams
import com.ixtavio.cmn.biz.webview.widget.WebViewHolder

/**
 * Description : New WebHolder Impl
 */
class NewWebWidgetImpl(val context: Context, initParam: WebViewInitParams) :
    WebViewHolder(context, initParam, true) {

    override fun interceptUrl(url: String?): Boolean {
        if (BrandAdUrlJumpUtil.openRedirectUrl(context, url)) {
            if (context is Activity) {
                (context as Activity).finish()
            }
            return true
        }
        return super.interceptUrl(url)
    }
}
