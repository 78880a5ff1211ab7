/*
 * Rebuilds the fragment's time-zone list from the saved home time zone and the current time, then
 * releases the TimeZoneInfo helper.
 */
package com.android.calendar.oppo.preferences

import timezone.TimeZoneInfo
import com.android.calendar.oppo.utils.TimeZonePreferenceHelper
import com.coloros.calendar.app.app.OPlusCalendarApplication

/*
 * Update time-zone info according to home-time-zone settings.
 */
internal class TimeZoneStateUpdate(private val fragment: CalendarSettingFragment) {
    operator fun invoke() {
        val context = OPlusCalendarApplication.getApplicationInstance()
        // Home time zone helper.
        val timeZoneHelper: TimeZonePreferenceHelper = fragment.homeTimeZone
        val timeZone: String = timeZoneHelper.savedTimeZone
        val now = System.currentTimeMillis()
        val timeZoneInfo = TimeZoneInfo(context, timeZone, now)
        fragment.timeZones = timeZoneInfo.timeZones
        // The list is read from timeZoneInfo before release is called on it.
        timeZoneInfo.release()
    }
}
