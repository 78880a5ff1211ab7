/*
 * Short-lived activity that reads a "link" string extra from the intent that started it, passes a
 * non-empty link to CmnUtils.launchMarketDownloadPage, and then finishes itself inside onCreate.
 * It finishes whether the link was present, missing or threw on launch. The other lifecycle
 * callbacks only log through AdLogUtils and defer to the superclass.
 */
package com.ixtavio.overseas.ad.cmn.base.delegate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.ixtavio.ad.overseas.base.utils.CmnUtils
import com.ixtavio.overseas.ad.api.utils.AdLogUtils

class OwnTransActivity2: Activity() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdLogUtils.d("OwnTransActivity2", "onCreate")
        try {
            // A null intent skips the launch, but the activity still finishes below.
            intent?.let {
                var link = it.getStringExtra("link")
                // TextUtils.isEmpty is true for both a missing extra (null) and an empty string,
                // so neither opens the store page.
                if(!TextUtils.isEmpty(link)) {
                    //启动商店下载页
                    AdLogUtils.d("OwnTransActivity2", "onCreate launchDownloadPage deeplink" + link)
                    CmnUtils.launchMarketDownloadPage(this, link)
                }
            }
            // The activity sets no content view, so it finishes right after requesting the store
            // page instead of staying open with nothing to show.
            finishSelf()
        } catch (e1:Exception) {
            AdLogUtils.w("OwnTransActivity2", "onCreate", e1)
            finishSelf()
        }
    }

    override fun onStart() {
        super.onStart()
        AdLogUtils.d("OwnTransActivity2", "onStart")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AdLogUtils.d("OwnTransActivity2", "onActivityResult")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onStop() {
        super.onStop()
        AdLogUtils.d("OwnTransActivity2", "onStop")
    }

    override fun onPause() {
        super.onPause()
        AdLogUtils.d("OwnTransActivity2", "onPause")
    }

    override fun onResume() {
        super.onResume()
        AdLogUtils.d("OwnTransActivity2", "onResume")
    }

    override fun onRestart() {
        super.onRestart()
        AdLogUtils.d("OwnTransActivity2", "onRestart")
    }

    override fun onDestroy() {
        super.onDestroy()
        AdLogUtils.d("OwnTransActivity2", "onDestroy")
    }

    /**
     * A later intent delivered to a running instance is only logged; its link is never read or
     * launched.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        AdLogUtils.d("OwnTransActivity2", "onNewIntent")
    }

    /**
     * Wraps finish so that a failure is logged under "destroy" rather than thrown back into
     * onCreate's normal or error path.
     */
    private fun finishSelf() {
        try {
            finish()
        } catch (e: Exception) {
            AdLogUtils.w("OwnTransActivity2", "destroy", e)
        }
    }
}
