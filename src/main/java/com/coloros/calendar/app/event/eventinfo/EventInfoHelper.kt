/*
 * Turns an incoming view intent into an InstanceEntity, and formats lunar dates and URIs for event
 * details. parseEventInfo takes the event id and times from the URI path and uses intent extras
 * when the path does not supply them. normalizeUri rewrites a URI's text. formatLunarDate builds a
 * label from string arrays. All three are stateless and can be called in any order.
 */
package com.coloros.calendar.app.event.eventinfo

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.entities.InstanceEntity
import com.coloros.calendar.utils.IntentExtras
import com.oplus.calendar.R

import log.Logger2 as Logger

object EventInfoHelper {

    private const val TAG = "EventInfoActivity"
    @JvmStatic
    fun normalizeUri(uri: Uri): Uri {
        val uriText = uri.toString()
        var modified = uriText.replace("oplus", "android")
        if (modified.contains("oplus")) {
            modified = modified.replace("oplus", "android")
        }
        // The account type is replaced by "LOCAL" only when the text also contains "local
        // account"; otherwise it is left as is.
        if (modified.contains("local account") && modified.contains(OPlusCalendarCustomization.Accounts.ACCOUNT_TYPE_HEYTAP)) {
            modified = modified.replace(OPlusCalendarCustomization.Accounts.ACCOUNT_TYPE_HEYTAP, "LOCAL")
        }
        return Uri.parse(modified)
    }

    @JvmStatic
    fun formatLunarDate(
        context: Context,
        lunarYear: Int,
        lunarMonth: Int,
        lunarDay: Int,
        isLeapMonth: Boolean
    ): String {
        val resources = context.resources
        val monthArray = resources.getStringArray(R.array.chinese_month_number)
        val leapArray = resources.getStringArray(R.array.chinese_leap_month)
        var result = ""
        // A year of -1 leaves out the year part; any other value, including 0, is written as
        // digits followed by the year label.
        if (lunarYear != -1) {
            result += lunarYear.toString() + resources.getString(R.string.year_label)
        }
        if (isLeapMonth) {
            result += leapArray[0]
        }
        // lunarMonth indexes monthArray directly, and the entry at index 0 is appended after it;
        // for year -1, month 3, day 15 and not leap the result is monthArray[3] + monthArray[0] +
        // dayArray[14].
        result += monthArray[lunarMonth]
        result += monthArray[0]
        val dayArray = resources.getStringArray(R.array.chinese_day_number)
        // lunarDay is 1-based, so a day of 0 or one past the array's size throws.
        return result + dayArray[lunarDay - 1]
    }

    @JvmStatic
    fun parseEventInfo(intent: Intent?): InstanceEntity? {
        // Returns null for a null intent or for any action other than ACTION_VIEW and the second
        // accepted action string; every other intent yields an entity.
        if (intent == null) return null

        val action = intent.action
        if (action != Intent.ACTION_VIEW && action != "com.ralrazo.action.VIEW_EVENT") {
            return null
        }

        val entity = InstanceEntity()
        var eventId = -1L
        // The extras give the default times, -1 when absent; a path in the EventTime form
        // overrides them.
        var beginTime = intent.getLongExtra("beginTime", -1L)
        var endTime = intent.getLongExtra("endTime", -1L)
        val uri = intent.data

        Logger.info(TAG, "Uri=" + uri)

        if (uri != null) {
            // A non-numeric segment throws NumberFormatException, which is only logged. Values
            // assigned before the failing parse are kept, so an entity is still returned, with
            // eventId -1 if the id itself failed.
            runCatching {
                val segments = uri.pathSegments
                val segmentCount = segments.size
                // Expects a path like /events/42/EventTime/1000/2000: the id comes from the second
                // segment, and begin and end come from the fourth and fifth, only when both exist.
                // Any other path takes the id from its last segment, so /events/42 gives 42.
                if (segmentCount > 2 && "EventTime" == segments[2]) {
                    eventId = segments[1].toLong()
                    if (segmentCount > 4) {
                        beginTime = segments[3].toLong()
                        endTime = segments[4].toLong()
                    }
                } else {
                    uri.lastPathSegment?.let { lastSegment ->
                        eventId = lastSegment.toLong()
                    }
                }
                Logger.info(TAG, "mEventId=$eventId")
            }.onFailure { e ->
                Logger.error(TAG, "parseEventInfoFromUri, error = " + e.message)
            }
        }

        // A null URI still yields an entity, with eventId -1 and the times from the extras.
        entity.mUri = uri
        entity.setEventId(eventId)
        entity.setBegin(beginTime)
        entity.setEnd(endTime)
        entity.setPersonalProfileData(IntentExtras.getBooleanExtra(intent, "isPersonalProfileData", false))
        return entity
    }
}
