/*
 * Opens a feedback page for an activity by one of two routes. openFeedBack reads the
 * operation-manual package's metadata. If it reports a feature version of 1 or more, the given URI
 * opens through an ACTION_VIEW intent. Otherwise, or when the package is not installed,
 * openFeedBackWithDialog is used. That route needs internet consent: without it, a consent dialog
 * is shown and the feedback SDK bridge opens only from the dialog's agree action; with consent,
 * the bridge opens at once.
 */
package com.android.calendar

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import androidx.fragment.app.FragmentManager
import com.coloros.calendar.app.home.statement.RequestInternetDialog
import com.coloros.calendar.framework.dependeninjectability.injection.FeedbackBridge
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import log.Logger2 as CalendarLog
import org.koin.core.component.inject

object JumpFeedBackUtils {

    @JvmStatic
    fun openFeedBack(manager: FragmentManager?, activity: Activity, uri: Uri) {
        try {
            val pkgInfo = activity.packageManager.getApplicationInfo(
                "com.coloros.operationManual",
                PackageManager.GET_META_DATA
            )
            val bundle = pkgInfo.metaData
            if (bundle != null) {
                val feedbackAndTipsVersion = bundle.getInt("FBAndTips_functions_version", 0)
                // Version 1 or later opens the URI directly. Lower or missing versions, where the
                // default is 0, and a missing metadata bundle go through the feedback SDK.
                if (feedbackAndTipsVersion >= 1) {
                    startViewUri(activity, uri)
                    return
                }
            }
            openFeedBackWithDialog(manager, activity)
        } catch (e: PackageManager.NameNotFoundException) {
            // A missing package is not treated as an error and falls back to the SDK route.
            CalendarLog.warn("JumpFeedBackUtils", e.message)
            openFeedBackWithDialog(manager, activity)
        }
    }

    @JvmStatic
    @SuppressLint("UnsafeImplicitIntentLaunch")
    fun startViewUri(activity: Activity, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        activity.startActivity(intent)
    }

    @JvmStatic
    fun openFeedBackWithDialog(manager: FragmentManager?, activity: Activity) {
        val agreeInternet = RequestInternetDialog.getAgreeInternet()
        if (!agreeInternet) {
            // With a null fragment manager the dialog cannot be shown, so nothing opens.
            manager?.let {
                RequestInternetDialog.show(
                    it,
                    agreeAction = {
                        jumpFeedBackSdk(activity)
                    }
                )
            }
        } else {
            jumpFeedBackSdk(activity)
        }
    }

    private fun jumpFeedBackSdk(activity: Activity) {
        // A failed injection is logged and the feedback page is skipped
        val featureFeedBack = runCatching {
            // The delegate is lazy, and reading it inside runCatching makes any Koin resolution
            // failure surface here.
            val bridge: FeedbackBridge by KoinInjectorHolder.inject()
            bridge
        }.onFailure {
            Log.e("Injector", "inject has error:" + it.message)
        }.getOrNull()
        featureFeedBack?.openFeedbackPage(activity)
    }
}
