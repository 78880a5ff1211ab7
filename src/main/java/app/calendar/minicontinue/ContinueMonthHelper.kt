/*
 * Moves the user from the schedule-card mini month view to the full AllInOneActivity on the
 * default display. When the mini month fragment is present, its current time and view mode are
 * carried over. A one-second guard shared across calls drops repeated taps. Each call that passes
 * the guard reports one usage event, whether or not the launch succeeds.
 */
package app.calendar.minicontinue

import android.app.ActivityOptions
import android.content.Intent
import android.view.Display
import com.android.calendar.AllInOneActivity
import com.android.calendar.ui.schedulecard.ScheduleCardActivity
import com.android.calendar.ui.schedulecard.month.MiniMonthFragment
import com.coloros.calendar.foundation.tracelib.DataReport
import kotlin.jvm.JvmStatic
import log.Logger2 as Logger
import syvator.ContinueManager

object ContinueMonthHelper {

    private var lastClickTime: Long = 0

    @JvmStatic
    fun continueToAllInOne(activity: ScheduleCardActivity) {
        val time = System.currentTimeMillis()
        // Taps within 1000 ms of the last accepted one are ignored; for example, taps at 0 ms and
        // 600 ms launch only once.
        if (time - lastClickTime < 1000) {
            return
        }
        lastClickTime = time
        try {
            val intent = Intent(activity, AllInOneActivity::class.java).apply {
                // Clears any existing task so AllInOneActivity starts as the root of a fresh task.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                action = "oplus.intent.calendar.action_continue_to_all_in_one_view"
                addCategory(Intent.CATEGORY_LAUNCHER)
                (activity.supportFragmentManager.findFragmentByTag("com.android.calendar.ui.mini") as? MiniMonthFragment)?.let {
                    val currentTimeMillis = it.getCurrentTimeMillis()
                    val viewMode = it.getViewMode()
                    putExtra("key_mini_time", currentTimeMillis)
                    putExtra("key_mini_month_view_status", viewMode)
                }
            }
            val options = ActivityOptions.makeBasic().setLaunchDisplayId(
                Display.DEFAULT_DISPLAY
            ).toBundle()
            activity.startActivity(intent, options)
            Logger.info("MiniContinueMonthUtils", "$activity continueNextActivity go to AllInOneActivity ${ContinueManager.getContinueState().state}")

        } catch (e: Throwable) {
            Logger.error("MiniContinueMonthUtils", e)
        }

        DataReport.reportMiniContinueMainType("1")
    }
}
