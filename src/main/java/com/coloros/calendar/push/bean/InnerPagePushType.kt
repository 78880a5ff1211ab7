/*
 * Maps an inner-page code to an Intent for an in-app screen. Codes 1 to 4 open AllInOneActivity on
 * that main tab, and 5 opens event creation starting now. Codes 6, 7 and 8 open the subscription,
 * add-calendar and settings screens, each carrying the back tab and title. isSubscribed is always
 * true, and any other code yields a null intent.
 */
package com.coloros.calendar.push.bean

import android.content.Context
import android.content.Intent
import com.android.calendar.AllInOneActivity
import com.android.calendar.event.CreateEventOrTaskActivity
import com.android.calendar.module.subscription.subscribeAndSync.SubscribeActivity
import com.android.calendar.oppo.preferences.CalendarSettingActivity
import com.android.calendar.ui.main.mine.AddCalendarActivity
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.push.PushProvider

/**
 * PUSH_TYPE_INNER_PAGE
 *
 */
class InnerPagePushType(private val innerPage: Int,
                        private val backPage: Int,
                        private val title: String
) : PushProvider {

    companion object {}

    override fun getPushType() = 101

    override suspend fun isSubscribed(context: Context) = true

    override suspend fun getPushIntent(context: Context): Intent? {
        var intent: Intent? = null
        // Every branch sets NEW_TASK because the intent is built on the application context rather
        // than an activity, and starting an activity from a non-activity context requires a new
        // task; CLEAR_TOP reuses an existing instance of the target.
        when (innerPage) {
            // main tabs of the calendar
            1, 2,
            3, 4 -> {
                // For the main tabs the code itself is passed as extra_push_inner_main_tab, so
                // AllInOneActivity receives 1 to 4; unlike the other branches, no back-tab extra
                // is added.
                intent = Intent(OPlusCalendarApplication.getApplicationInstance(), AllInOneActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("extra_push_inner_main_tab", innerPage)
                intent.putExtra("extra_title", title)
            }
            5 -> {
                intent = Intent(OPlusCalendarApplication.getApplicationInstance(), CreateEventOrTaskActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("allDay", false)
                // The new event begins at the current wall-clock milliseconds, unrounded, and
                // allDay false makes it a timed event.
                intent.putExtra("beginTime", System.currentTimeMillis())
                intent.putExtra("offSetTime", true)
                intent.putExtra("extra_push_back_main_tab", backPage)
                intent.putExtra("extra_title", title)
            }
            6 -> {
                intent = Intent(OPlusCalendarApplication.getApplicationInstance(), SubscribeActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("extra_push_back_main_tab", backPage)
                intent.putExtra("extra_title", title)
            }
            7 -> {
                intent = Intent(OPlusCalendarApplication.getApplicationInstance(), AddCalendarActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("extra_push_back_main_tab", backPage)
                intent.putExtra("extra_title", title)
            }
            8 -> {
                intent = Intent(OPlusCalendarApplication.getApplicationInstance(), CalendarSettingActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("extra_push_back_main_tab", backPage)
                intent.putExtra("extra_title", title)
            }
            else -> {}
        }

        return intent
    }
}
