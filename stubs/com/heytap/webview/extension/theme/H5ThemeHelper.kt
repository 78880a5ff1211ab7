// Stands in for the maker's web view extension SDK (not served): makes a web page follow the app's dark mode.
package com.heytap.webview.extension.theme

import android.content.res.Configuration
import android.os.Build
import android.webkit.WebView

object H5ThemeHelper {

    /** With followApp, the page is darkened while the app shows its dark theme. */
    @JvmStatic
    fun e(webView: WebView?, followApp: Boolean) {
        if (webView == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return
        }
        val night = webView.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        webView.settings.isAlgorithmicDarkeningAllowed = followApp && night
    }
}
