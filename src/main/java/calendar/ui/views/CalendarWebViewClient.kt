/*
 * WebViewClient for calendar web pages that cancels loads with certificate errors and detaches and
 * destroys a WebView whose renderer has died. It passes each requested URL to H5InterfaceHelper as
 * a deep link, so the WebView does not navigate itself. The pageType given at construction goes to
 * every helper it creates.
 */
package calendar.ui.views

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.android.calendar.H5InterfaceHelper
import com.coloros.calendar.app.app.OPlusCalendarApplication
import log.Logger2 as LogUtil

open class CalendarWebViewClient(private val pageType: Int) : WebViewClient() {

    override fun onPageFinished(webView: WebView?, url: String?) {
        super.onPageFinished(webView, url)
    }

    override fun onPageStarted(webView: WebView?, url: String?, bitmap: Bitmap?) {
        super.onPageStarted(webView, url, bitmap)
    }

    @SuppressLint("WebViewClientOnReceivedSslError")
    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ) {
        // Cancelling aborts the load instead of proceeding; with a null handler nothing is done.
        handler?.cancel()
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // Returning true marks the crash as handled, so the dead WebView is first removed from its
        // parent and destroyed so it cannot be used again; with no view, false leaves the crash
        // unhandled.
        if (view != null) {
            val parent = view.parent
            if (parent is ViewGroup) {
                parent?.removeView(view)
            }

            view.destroy()
            return true
        }

        return false
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        LogUtil.log(TAG, "shouldOverrideUrlLoading:")
        // True is returned even when the request carries no URL, so the WebView never loads it;
        // only if building or calling the helper throws does the default handling decide.
        return try {
            request?.url?.let {
                val listener = H5InterfaceHelper(OPlusCalendarApplication.getAppContext(), view, null, pageType)
                listener.openDeepLink(it.toString())
            }
            true
        } catch (e: Throwable) {
            LogUtil.log(TAG, "shouldOverrideUrlLoading error:$e")
            super.shouldOverrideUrlLoading(view, request)
        }
    }

    companion object {
        private const val TAG = "WebViewClientWrapper"
    }
}
