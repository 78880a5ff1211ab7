/*
 * Exposes methods to JavaScript in the history-today web page through JavascriptInterface. The
 * page can read and open the pictorial switch, check whether pictorial swipe is supported, forward
 * its scroll offset, show toasts and send report data. WebView runs these calls on a background
 * thread, so the scroll method moves to the UI thread before it touches the activity. The other
 * methods call static helpers, passing the application context where one is needed.
 */
package com.android.calendar.module.subscription.historyToday

import android.annotation.SuppressLint
import android.app.Activity
import android.webkit.JavascriptInterface
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.utils.PictorialSwitchUtils
import log.Logger2 as CalendarLog
import app.ui.message.MessageHelper

class HistoryTodayJsBridge(@JvmField var activity: Activity) {

    @JavascriptInterface
    @SuppressLint("UnsafeImplicitIntentLaunch")
    fun onClickGuideItem(deepLink: String) {
        CalendarLog.i("HistoryTodayActivity", "deepLink=$deepLink to impl")
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    fun reportLockState(): Int {
        val result = PictorialSwitchUtils.getPictorialSwitchStatus(activity.applicationContext)
        CalendarLog.i("HistoryTodayActivity", "[reportLockState] result=$result")
        return result
    }

    @JavascriptInterface
    fun dealContentScroll(scrollY: Float) {
        // Only HistoryTodayActivity has applyScrollAlpha; with any other host activity the scroll
        // offset is ignored.
        if (activity is HistoryTodayActivity) {
            activity.runOnUiThread {
                (activity as HistoryTodayActivity).applyScrollAlpha(scrollY)
            }
        }
    }


    @JavascriptInterface
    fun greaterThanOPlusOSV12(): Boolean {
        val result = PictorialSwitchUtils.isPictorialSwipeSupported()
        CalendarLog.i("HistoryTodayActivity", "[greaterThanOPlusOSV12] result=$result")
        return result
    }

    @JavascriptInterface
    fun openPictorialSwitch(): Int {
        val result = PictorialSwitchUtils.openPictorialSwitch(activity.applicationContext)
        CalendarLog.i("HistoryTodayActivity", "[openPictorialSwitch] result =$result")
        return result
    }

    @JavascriptInterface
    fun showToast(message: String) {
        MessageHelper.postToast(message)
    }

    @JavascriptInterface
    fun reportData(data: String) {
        // The page's raw JSON string goes into a single-entry map under history_today_event_json.
        // Any error while reporting is logged and caught here, so it does not propagate back into
        // the JavaScript call.
        val map = HashMap<String, String>()
        try {
            map["history_today_event_json"] = data
            DataReport.reportMapEvent(activity.applicationContext, "200143201", map)
        } catch (e: Throwable) {
            CalendarLog.e("HistoryTodayActivity", "reportData error=" + e.localizedMessage)
            e.printStackTrace()
        }
    }
}
