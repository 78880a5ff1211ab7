package com.android.calendar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.android.calendar.ui.main.MainTimeController
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.IntentExtras
import calendar.settings.BirthdayRemindPrefs
import calendar.settings.CalendarPreferences

class TimeZoneChangedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        if (Intent.ACTION_TIMEZONE_CHANGED == intent.action) {

            val localTimeZone = IntentExtras.getStringExtra(intent, KEY_TIME_ZONE)
            if (localTimeZone != null) {
                val timezoneName = CalendarUtils2.normalizeTimeZone(localTimeZone)
                val localTimeZoneLastValue = CalendarPreferences.instance.timeZoneChangedLastValue

                // True only when moving from a supported zone to an unsupported one. It reads the
                // old stored value, so it must run before that value is overwritten below.
                val todoExpiredExpandFlag = (!CalendarUtils2.isSupportedTimeZone(timezoneName) && CalendarUtils2.isSupportedTimeZone(localTimeZoneLastValue))

                CalendarPreferences.instance.todoExpiredExpand = todoExpiredExpandFlag

                CalendarPreferences.instance.timeZoneChangedLastValue = timezoneName

                // With the local time zone switch on, the device's own time zone ID is used
                val newTimeZoneId =
                    if (BirthdayRemindPrefs.isFollowDeviceTimeZone(CustomBaseApplication.getApplication()))
                        CalendarUtils2.getLocalTimeZoneId(context, null)
                    else localTimeZone
                CalendarPreferences.instance.timeZoneChangedNewValue = newTimeZoneId

                MainTimeController.updateTimeZone(newTimeZoneId)
                CalendarUtils2.logTimeZoneInfo(newTimeZoneId)
            }
        }
    }

    companion object {
        private const val KEY_TIME_ZONE = "time-zone"
    }
}
