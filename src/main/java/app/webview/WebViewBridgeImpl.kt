/*
 * Adapts a WebView to the HostContainer interface by forwarding each call to the matching WebView
 * method.
 */
package app.webview

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.ValueCallback
import android.webkit.WebView
import app.host.HostContainer

class WebViewBridgeImpl(private val webView: WebView) : HostContainer {
    @SuppressLint("JavascriptInterface")
    override fun showResult(obj: Any, interfaceName: String) {
        webView.addJavascriptInterface(obj, interfaceName)
    }

    override fun setEnabledState(enabled: Boolean) {
        // Maps the flag onto whether force dark is allowed, not onto the view's enabled state.
        webView.isForceDarkAllowed = enabled
    }

    override fun runAction(script: String, resultCallback: () -> Unit) {
        // The script's result string is discarded; the callback only signals that evaluation
        // finished.
        webView.evaluateJavascript(script, object : ValueCallback<String> {
            override fun onReceiveValue(value: String?) {
                resultCallback()
            }
        })
    }

    override fun getContext(): Context {
        return webView.context
    }

    override fun setBackgroundColor(color: Int) {
        webView.setBackgroundColor(color)
    }
}
