/*
 * Writes reminder and recurrence columns for calendar events through the platform CalendarContract
 * provider and keeps a mapping between external ids and event ids in GeminiCalendarDatabase.
 * addReminders expects the event to exist already, since it inserts rows that point at its id.
 * fillRecurrenceValues and buildDurationString pick between the duration and dtend columns
 * depending on whether a recurrence rule is present.
 */
package app.gemini

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import android.text.TextUtils
import com.ralrazo.geminifunction.dao.GeminiCalendarDatabase
import com.coloros.calendar.foundation.databasedaolib.orm.MicroOrm
import app.gemini.data.GeminiEventEntity
import log.Logger2
import java.util.Locale

object GeminiReminderHelper {
    @JvmField
    val SOLAR_FREQS = arrayOf("DAILY", "WEEKLY", "MONTHLY", "YEARLY")
    @JvmField
    val LUNAR_FREQS = arrayOf("DAILY", "WEEKLY", "LUNAR_MONTHLY", "LUNAR_YEARLY")

    /**
     * eventId must parse as a Long; toLong runs outside the try, so a non-numeric id throws to the
     * caller, while ids of 0 or less return without inserting. Any failed insert is logged and
     * stops the remaining inserts.
     */
    fun addReminders(context: Context, isAllDay: Int, eventId: String) {
        if (eventId.toLong() <= 0) {
            return
        }
        val reminders = getReminders(context, isAllDay)
        try {
            val microOrm = MicroOrm()
            for (reminder in reminders) {
                val contentValues = microOrm.toContentValues(reminder, false)
                contentValues.put("event_id", eventId)
                context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, contentValues)
            }
        } catch (th: Throwable) {
            Logger2.warn("Gemini_Calender", "addReminders error:" + th.message)
        }
    }

    /**
     * With a rule, rrule and duration are written and dtend is cleared; without one, duration is
     * cleared and dtend set. The rrule column is left untouched when the rule is empty.
     */
    fun fillRecurrenceValues(values: ContentValues, rRule: String, dtStart: Long, dtEnd: Long, allDay: Int) {
        if (!TextUtils.isEmpty(rRule)) {
            values.put("rrule", rRule)
            values.put("duration", buildDurationString(rRule, dtStart, dtEnd, allDay))
            values.put("dtend", null as Long?)
            return
        }
        values.put("duration", null as String?)
        values.put("dtend", dtEnd)
    }

    /**
     * Splits "FREQ=WEEKLY;BYDAY=MO" into key/value pairs; parts without "=" are skipped and
     * "A=B=C" keeps only B. The FREQ key is matched case-sensitively, but its value is uppercased
     * before comparison.
     */
    fun isSupportedRrule(ruleStr: String): Boolean { 
        try {
            val ruleMap = HashMap<String, String>()
            for (part in ruleStr.split(";")) {
                val keyValue = part.split("=")
                if (keyValue.size > 1) {
                    ruleMap[keyValue[0]] = keyValue[1]
                }
            }
            val freq = ruleMap["FREQ"]
            if (freq.isNullOrEmpty()) {
                return false
            }
            val freqUpper = freq.uppercase(Locale.getDefault())
            for (f in SOLAR_FREQS) {
                if (freqUpper == f) return true
            }
            for (f in LUNAR_FREQS) {
                if (freqUpper == f) return true
            }
            return false
        } catch (th: Throwable) {
            Logger2.warn("Gemini_Calender", "checkRrule: ${th.message}")
            return false
        }
    }

    /**
     * Example: an all-day span of 86,400,001 ms gives (86,400,001 + 86,399,999) / 86,400,000 = 2,
     * so "P2D"; a timed span of 5,400,000 ms gives "P5400S". An empty rule returns null.
     */
    fun buildDurationString(rRule: String?, dtStart: Long, dtEnd: Long, allDay: Int): String? {
        Logger2.info("Gemini_Calender", "rRule: $rRule, dtstart: $dtStart, dtend: $dtEnd, allDay: $allDay")
        var duration: String? = null
        val isBlank = TextUtils.isEmpty(rRule)
        val isAllDay = allDay == 1
        if (!isBlank) {
            if (dtEnd >= dtStart) {
                // All-day events are rounded up to whole days, others are given in seconds
                duration = if (isAllDay) {
                    "P" + (((dtEnd - dtStart) + 86399999) / 86400000) + "D"
                } else {
                    "P" + ((dtEnd - dtStart) / 1000) + "S"
                }
            } else if (TextUtils.isEmpty(null)) {
                duration = if (isAllDay) "P1D" else "P3600S"
            }
        }
        Logger2.info("Gemini_Calender", "duration :$duration")
        return duration
    }

    fun findByExternalId(context: Context, externalId: String): GeminiEventEntity? {
        return GeminiCalendarDatabase.getDatabase(context).dao().getByExternalId(externalId)
    }

    fun findByEventId(context: Context, eventId: String): GeminiEventEntity? {
        return GeminiCalendarDatabase.getDatabase(context).dao().getByEventId(eventId)
    }

    fun saveEventMapping(context: Context, externalId: String, eventId: String) {
        GeminiCalendarDatabase.getDatabase(context).dao().insert(GeminiEventEntity.create(externalId, eventId))
    }
}
