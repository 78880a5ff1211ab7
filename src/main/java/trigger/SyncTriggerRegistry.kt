/*
 * Watches the app's calendars and events content uris with one ContentObserver and sends each
 * change to the single registered listener. A later register replaces the earlier observer and
 * listener, so only the newest listener is told.
 */
package trigger

import android.database.ContentObserver
import android.net.Uri
import app.util.AppContextHolder
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus

/**
 * Tells a listener when the app's own calendar store changes: its calendars or its events.
 */
object SyncTriggerRegistry {

    interface ChangeListener {
        fun onCalendarChanged(context: android.content.Context?)

        fun onEventChanged(context: android.content.Context?)
    }

    private var observer: ContentObserver? = null

    @JvmStatic
    fun register(listener: ChangeListener) {
        val context = AppContextHolder.getContext()
        val resolver = context.contentResolver
        // Unregistering the old observer first keeps two observers from both firing on one change.
        observer?.let { resolver.unregisterContentObserver(it) }
        val calendars = CalendarContractOPlus.Calendars.getContentUri(true)
        val events = CalendarContractOPlus.Events.getContentUri(true)
        // With a null Handler, onChange runs on a binder thread, not the main thread.
        val changeObserver = object : ContentObserver(null) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                // A uri under the calendars uri is a calendar change. Anything else, a null uri
                // included, counts as an event change.
                if (uri != null && uri.toString().startsWith(calendars.toString())) {
                    listener.onCalendarChanged(context)
                } else {
                    listener.onEventChanged(context)
                }
            }
        }
        resolver.registerContentObserver(calendars, true, changeObserver)
        resolver.registerContentObserver(events, true, changeObserver)
        observer = changeObserver
    }
}
