/*
 * Watches the questionnaire page's load progress and, the first time it reaches 100, replaces the
 * loading view with the web view through a short cross-fade. The activity's progressCompleted flag
 * limits the swap to one run. Its loadingView, webView and skipWebFade fields steer the animation.
 */
package questionnaire.web

import android.animation.ObjectAnimator
import android.view.animation.LinearInterpolator
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.oplus.questionnaire.CdpH5Activity
import log.Logger2

class QuestionnaireChromeClient(val activity: CdpH5Activity) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        Logger2.debug("QuestionnaireActivity", "onProgressChanged " + newProgress)
        // Progress can report 100 more than once, and setting the flag first makes later reports
        // skip the fade. The swap is posted 200 ms later on the loading view, and only if that
        // view exists.
        if (newProgress == 100 && !this.activity.progressCompleted) {
            this.activity.progressCompleted = true
            val loadingView = this.activity.loadingView
            if (loadingView != null) {
                loadingView.postDelayed(Runnable { crossFadeLoadingAndWeb(activity) }, 200)
            }
        }
    }

    companion object {
        /**
         * 淡入web view，淡出loading view
         */
        private fun crossFadeLoadingAndWeb(activity: CdpH5Activity) {
            // Both fades run together for 100 ms each. The loading view becomes GONE when its fade
            // ends, while the web view becomes VISIBLE as its fade starts, so it appears from
            // alpha 0. With skipWebFade set, the web view is left untouched.
            val loadingView = activity.loadingView

            // 动画1：淡出loading view
            val hideLoadingView = ObjectAnimator.ofFloat(loadingView, "alpha", 1f, 0f)
            hideLoadingView.duration = 100
            hideLoadingView.interpolator = LinearInterpolator()
            hideLoadingView.addListener(HideOnAnimationEnd(loadingView))
            hideLoadingView.start()
            if (!activity.skipWebFade) {
                val webView = activity.webView
                // 动画2：淡入web view
                val showWebView = ObjectAnimator.ofFloat(webView, "alpha", 0f, 1f)
                showWebView.duration = 100
                showWebView.interpolator = LinearInterpolator()
                showWebView.addListener(ShowOnAnimationStart(webView))
                showWebView.start()
            }
        }
    }
}
