/*
 * Stand-in for the vendor's statistics SDK (DCS) event sender. There is no statistics server here:
 * events are only kept in memory, and only once init has run, which the app does after the user's
 * consent to internet use. Before init every event is dropped. Nothing is ever sent.
 */
package dcs

import android.content.Context

object DcsEventSender {

    /** One recorded event: category (log tag), event id and its properties. */
    data class Event(val appKey: String?, val category: String, val eventId: String, val params: Map<String?, String?>)

    @Volatile
    var config: DcsConfig? = null
        private set

    private val recorded = mutableListOf<Event>()

    @JvmStatic
    fun init(context: Context, config: DcsConfig) {
        this.config = config
    }

    @JvmStatic
    fun sendEvent(context: Context, category: String, eventId: String, params: Map<String, String>?): Boolean =
        record(null, category, eventId, params)

    @JvmStatic
    fun sendEvent(context: Context, appKey: String, category: String, eventId: String, params: Map<String?, String?>?): Boolean =
        record(appKey, category, eventId, params)

    @JvmStatic
    fun sendStatistics(context: Context, appKey: String?, category: String, eventId: String, params: Map<String, String>?): Boolean =
        record(appKey, category, eventId, params)

    /** The events kept so far, oldest first. */
    @JvmStatic
    fun recordedEvents(): List<Event> = synchronized(recorded) { recorded.toList() }

    private fun record(appKey: String?, category: String, eventId: String, params: Map<out String?, String?>?): Boolean {
        if (config == null) return false
        synchronized(recorded) { recorded.add(Event(appKey, category, eventId, params.orEmpty().toMap())) }
        return true
    }
}
