/*
 * A short-lived Activity used to open an app market page when the caller has no Activity.
 * startTransActivity starts it with the deep link in the "link" extra. onCreate reads that extra,
 * launches the market page through CmnUtils with itself as the Activity, and finishes right away,
 * whether or not the launch threw. The other lifecycle callbacks only log.
 */
package com.ixtavio.overseas.ad.cmn.base.delegate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.ixtavio.ad.overseas.base.utils.CmnUtils
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.cmn.base.data.MarketParams
import com.ixtavio.overseas.ad.cmn.base.utils.SystemUtil

class OwnTransActivity : Activity() {
    /**
     * Wraps finish so an exception there is logged instead of escaping onCreate.
     */
    private fun finishSafely() {
        try {
            finish()
        } catch (e: Exception) {
            AdLogUtils.w(TAG, "destroy", e)
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AdLogUtils.d(TAG, "onActivityResult")
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdLogUtils.d(TAG, "onCreate")
        try {
            val intent: Intent? = getIntent()
            if (intent != null) {
                val deeplink: String? = intent.getStringExtra("link")
                if (!TextUtils.isEmpty(deeplink)) {
                    AdLogUtils.d(TAG, "onCreate launchDownloadPage deeplink".plus(deeplink))
                    CmnUtils.launchMarketDownloadPage(this@OwnTransActivity, deeplink)
                }
            }
            // Finishing right after the launch keeps this activity from staying on screen behind
            // the market page.
            finishSafely()
        } catch (e: Exception) {
            // A failure while reading the intent or launching still finishes the activity.
            AdLogUtils.w(TAG, "onCreate", e)
            finishSafely()
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        AdLogUtils.d(TAG, "onDestroy")
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        AdLogUtils.d(TAG, "onNewIntent")
    }

    public override fun onPause() {
        super.onPause()
        AdLogUtils.d(TAG, "onPause")
    }

    public override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    public override fun onRestart() {
        super.onRestart()
        AdLogUtils.d(TAG, "onRestart")
    }

    public override fun onResume() {
        super.onResume()
        AdLogUtils.d(TAG, "onResume")
    }

    public override fun onStart() {
        super.onStart()
        AdLogUtils.d(TAG, "onStart")
    }

    public override fun onStop() {
        super.onStop()
        AdLogUtils.d(TAG, "onStop")
    }

    companion object {
        /**
         * Returns without starting anything for an empty deep link, and logs instead of throwing
         * on any later exception.
         */
        @JvmStatic
        public fun startTransActivity(marketParams: MarketParams, deeplink: String) {
            try {
                val context = marketParams.context
                //增加  Intent 跳转的安全检查,防止因为空或者无效的 Deep Link 导致崩溃或安全问题
                if (TextUtils.isEmpty(deeplink)) {
                    AdLogUtils.d(TAG, "startTransActivity failed, deeplink cannot be null")
                    return
                }
                AdLogUtils.d(TAG, "deeplink..." + deeplink)
                var transActivity: Class<*>? = null
                // OwnTransActivity is used only in the main process with goback 1; every other
                // case goes to OwnTransActivity2.
                if (SystemUtil.isMainProcess(context) && marketParams.goback == 1) {
                    transActivity = OwnTransActivity::class.java
                } else {
                    transActivity = OwnTransActivity2::class.java
                }
                val intent: Intent = Intent(context, transActivity)
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-Activity context.
                if (context !is Activity) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // The extra key must match the "link" key that onCreate reads.
                intent.putExtra("link", deeplink)
                context.startActivity(intent)
            } catch (e: Exception) {
                AdLogUtils.d(TAG, "startTransActivity failed", e)
            }
        }

        private val TAG: String? = "OwnTransActivity"
    }
}
