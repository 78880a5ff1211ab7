/*
 * Records count-down card analytics through EventReporter. Each method builds a new string map
 * from its arguments and reports it under the same first id with its own second id and a trailing
 * true flag. A null context makes every method return before anything is recorded.
 * reportClickEventCard also drops the event, with a warning, when clickType is null. No state is
 * kept between calls.
 */
package app.report

import android.content.Context
import app.statistics.EventReporter
import log.Logger2

object CountDownCardReporter {


    fun reportShowEvent(context: Context?, showType: String) {
        context ?: return

        val map = HashMap<String, String>()
        map["showType"] = showType
        EventReporter.recordEvent(context, "2001443", "200144302", map, true)
    }

    fun reportCardEvent(context: Context?, eventType: String) {
        context ?: return

        val map = HashMap<String, String>()
        map["eventType"] = eventType
        EventReporter.recordEvent(context, "2001443", "200144303", map, true)
    }

    fun reportCardAction(context: Context?, eventType: String) {
        context ?: return

        val map = HashMap<String, String>()
        map["eventType"] = eventType
        EventReporter.recordEvent(context, "2001443", "200144305", map, true)
    }

    fun reportClickEventCard(context: Context?, clickType: String?) {
        context ?: return

        // clickType is the only nullable payload value, and a null cannot be stored in
        // HashMap<String, String>, so the event is skipped rather than sent.
        if (clickType == null) {
            Logger2.warn("CountDownCardReport", "reportClickEventCard, clickType is null")
            return
        }

        val map = HashMap<String, String>()
        map["clickType"] = clickType
        EventReporter.recordEvent(context, "2001443", "200144304", map, true)
    }

    fun reportBackgroundEvent(
        context: Context?,
        fromCalendar: Boolean,
        eventType: String,
        backgroundType: String
    ) {
        context ?: return

        val map = HashMap<String, String>()
        // The clickType key here carries the origin rather than a click: for example, fromCalendar
        // = true stores "calendar" and false stores "launcher".
        map["clickType"] = if (fromCalendar) "calendar"
        else "launcher"
        map["eventType"] = eventType
        map["backgroundType"] = backgroundType
        EventReporter.recordEvent(context, "2001443", "200144301", map, true)
    }
}
