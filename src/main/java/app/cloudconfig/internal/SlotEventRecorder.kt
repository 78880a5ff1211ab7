/*
 * Like the event recorder, but each custom event also carries a slot number.
 */
package app.cloudconfig.internal

import android.content.Context

interface SlotEventRecorder {

    fun recordCustomEvent(context: Context, slot: Int, eventId: String, category: String, values: Map<String, String>)

}
