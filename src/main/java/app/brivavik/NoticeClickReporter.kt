/*
 * Sends a notice-meeting click event through DcsEventSender, but only after the user has agreed to
 * internet use in CalendarPreferences; otherwise nothing is sent.
 */
package app.brivavik

import android.content.Context
import calendar.settings.CalendarPreferences
import dcs.DcsEventSender

object NoticeClickReporter {

    @JvmStatic
    fun reportNoticeClick(context: Context) {
        if (!CalendarPreferences.getInstance().agreeInternet) {
            return
        }
        val map: MutableMap<String, String> = HashMap()
        map["click_notice_meeting"] = "1"
        DcsEventSender.sendEvent(context, "2001428", "2001428004", map)
    }
}
