/*
 * Base type for the event-tracking adapters: callers chain addParam calls to collect parameters,
 * then call track, and each subclass sends that same parameter map to a different backend. The
 * nested factory picks the subclass on each create call. A supplied callback wins; otherwise it
 * takes the first SDK check that passes, from V3 down to V1, and falls back to a no-op adapter.
 */
package track

import android.content.Context
import app.datacache.CloudLogger
import com.heytap.nearx.taphttp.statitics.StatisticCallback

sealed class TrackAdapter {

    /**
     * Keeps insertion order; adding a name again overwrites its earlier value in place.
     */
    private val params = LinkedHashMap<String, String>()

    fun addParam(name: String, value: String?) = apply {
        // Null values are skipped, so the map never holds nulls.
        if (value != null) {
            params[name] = value
        }
    }

    internal fun getParams() = params

    abstract fun track(appId: Int, category: String, eventId: String)

    class TrackAdapterFactory {

        // Order of the checks matters. For example, with a null callback, isReady false and
        // isInitialized true, the V2 adapter is returned, even if the switch check would also
        // pass.
        fun create(context: Context, callback: StatisticCallback?, logger: CloudLogger): TrackAdapter {
            return callback?.let {
                CustomTrackAdapter(context, it, logger)
            } ?: if (TrackAvailability.isReady()) {
                V3TrackAdapter(logger)
            } else if (TrackAvailability.isInitialized()) {
                V2TrackAdapter(logger)
            } else if (TrackAvailability.isSwitchOn(context)) {
                V1TrackAdapter(context, logger)
            } else {
                NoOpTrackAdapter()
            }
        }
    }

    companion object {
        val factory = TrackAdapterFactory()
    }
}
