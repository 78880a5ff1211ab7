package com.ixtavio.acs.base.ad.api.webhook

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ixtavio.overseas.ad.api.utils.AdLogUtils

/**
 * Opens the links of a brand ad page that are not web pages (an app's deep link, a store link)
 * in the app that handles them.
 */
object BrandAdUrlJumpUtil {
    private const val TAG = "BrandAdUrlJumpUtil"

    /**
     * Returns true when the link was handed to another app; web links stay in the page.
     */
    @JvmStatic
    fun openRedirectUrl(context: Context, url: String?): Boolean {
        if (url.isNullOrEmpty() || url.startsWith("http://") || url.startsWith("https://")) {
            return false
        }
        return try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            AdLogUtils.e(TAG, "openRedirectUrl err! $e")
            false
        }
    }
}
