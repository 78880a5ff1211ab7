/*
 * Gives page JavaScript methods for showing toasts, closing the activity, reading night mode and
 * colouring the system bars. Each call returns early, or returns false, once the activity is
 * destroyed or finishing. Bridge calls arrive on a WebView background thread, so the colour change
 * is passed to runOnUiThread.
 */
package questionnaire.web

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.widget.Toast
import questionnaire.util.DarkModeUtils
import log.Logger2

@SuppressLint("JavascriptInterface")
class UserSkillJsInterface(var activity: Activity) {
    @JavascriptInterface
    fun showToast(toastContent: String) {
        // An empty message shows no toast and logs nothing.
        if (toastContent.length > 0) {
            if (this.activity.isDestroyed || this.activity.isFinishing) {
                return
            }
            Logger2.info(
                "QuestionnaireActivity",
                "UserSkillJsInterface showToast toastContent = $toastContent"
            )
            Toast.makeText(this.activity, toastContent, Toast.LENGTH_SHORT).show()
        }
    }

    @JavascriptInterface
    fun pressBackArrow() {
        if (this.activity.isDestroyed || this.activity.isFinishing) {
            return
        }
        Logger2.info("QuestionnaireActivity", "UserSkillJsInterface pressBackArrow")
        // Finishing the activity is how the page's back arrow leaves the screen.
        this.activity.finish()
    }

    @JavascriptInterface
    fun isNightMode(): Boolean {
        if (this.activity.isDestroyed || this.activity.isFinishing) {
            return false
        }
        // Only reached while the activity is alive; a closing activity reports false, so the page
        // then sees day mode.
        val nightMode: Boolean = DarkModeUtils.isNightMode()
        Logger2.info("QuestionnaireActivity", "UserSkillJsInterface isNightMode = $nightMode")
        return nightMode
    }

    @JavascriptInterface
    fun setStatusBarBackgroundColor(color: String) {
        if (this.activity.isDestroyed || this.activity.isFinishing) {
            return
        }
        Logger2.info(
            "QuestionnaireActivity",
            "UserSkillJsInterface setStatusBarBackgroundColor color = $color"
        )


        // Window changes have to run on the UI thread, and this method is called on the bridge
        // thread.
        this.activity.runOnUiThread(Runnable { applyStatusBarColor(this, color) })
    }

    companion object {
        /**
         * Apply status bar color on ui thread.
         */
        private fun applyStatusBarColor(jsInterface: UserSkillJsInterface, color: String) {
            // 设置沉浸式状态栏
            val window: Window = jsInterface.activity.getWindow()
            // Clearing the translucent flag and adding the bar-background flag lets
            // setStatusBarColor take effect. These flags are applied even when the colour then
            // fails to parse.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // A colour string that does not parse is ignored: the bars keep their colour.
            val parse = runCatching { Color.parseColor(color) }.getOrElse { return }
            // The same colour fills the status bar, the navigation bar and the content frame, so
            // "#FFFFFF" makes all three white.
            window.setStatusBarColor(parse)
            window.setNavigationBarColor(parse)


            // 设置内容视图背景色
            val decorView: View = window.getDecorView()
            val actionBarView = decorView.findViewById<View>(android.R.id.content)
            actionBarView.setBackgroundColor(parse)
        }
    }
}
