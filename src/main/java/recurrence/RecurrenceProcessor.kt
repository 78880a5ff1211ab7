package recurrence

import android.text.TextUtils
import android.text.format.Time
import com.coloros.calendar.common.RecurrenceOptions
import org.dmfs.rfc5545.DateTime
import org.dmfs.rfc5545.recur.RecurrenceRule
import java.util.TimeZone
import java.util.TreeSet

/**
 * Expands a repeating event's rules into the start times of its occurrences, with the
 * RFC 5545 rule engine of lib-recur.
 */
class RecurrenceProcessor {

    /**
     * The starts, in milliseconds and in order, of the occurrences of an event that starts at
     * [dtStart] under [options] (RRULE lines, RDATE, EXDATE), from [rangeStartMillis] up to,
     * and not including, [rangeEndMillis]; a range end of -1 means no end, for rules that end by COUNT
     * or UNTIL. All-day starts count in UTC.
     */
    fun expand(dtStart: Time, options: RecurrenceOptions, rangeStartMillis: Long, rangeEndMillis: Long): LongArray {
        val zone = TimeZone.getTimeZone(if (dtStart.allDay || dtStart.timezone == null) "UTC" else dtStart.timezone)
        val startMillis = dtStart.toMillis(false)
        val start = if (dtStart.allDay) DateTime(zone, startMillis).toAllDay() else DateTime(zone, startMillis)
        val starts = TreeSet<Long>()
        for (line in options.rrule.orEmpty().split("\n")) {
            if (TextUtils.isEmpty(line.trim())) continue
            val rule = RecurrenceRule(line.trim(), RecurrenceRule.RfcMode.RFC2445_LAX)
            if (rangeEndMillis == -1L && rule.count == null && rule.until == null) {
                throw IllegalArgumentException("expand: endless rule needs a range end: $line")
            }
            val iterator = rule.iterator(start)
            while (iterator.hasNext()) {
                val next = iterator.nextMillis()
                if (rangeEndMillis != -1L && next >= rangeEndMillis) break
                starts.add(next)
            }
        }
        starts.addAll(dates(options.rdate, zone))
        starts.removeAll(dates(options.exdate, zone).toSet())
        return starts.filter { it >= rangeStartMillis && (rangeEndMillis == -1L || it < rangeEndMillis) }.toLongArray()
    }

    /** RDATE or EXDATE text: "[TZID;]date,date...". */
    private fun dates(text: String?, defaultZone: TimeZone): List<Long> {
        if (text.isNullOrEmpty()) return emptyList()
        var zone = defaultZone
        var list: String = text
        val semicolon = list.indexOf(';')
        if (semicolon > 0) {
            zone = TimeZone.getTimeZone(list.substring(0, semicolon))
            list = list.substring(semicolon + 1)
        }
        return list.split(",").map { DateTime.parse(zone, it.trim()).timestamp }
    }
}
