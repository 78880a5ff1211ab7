/*
 * Forwards content change notifications to the channel as unit signals, except when the model's
 * service id maps to no card type or to the holiday type.
 */
package com.coloros.calendar.app.event.eventcard

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import kotlinx.coroutines.channels.SendChannel

class DbEventsObserver(
    private val model: EventCardTrayViewModel,
    private val channel: SendChannel<Unit>,
    handler: Handler
) : ContentObserver(handler) {

    /**
     * Changes made by this app's own observer registrations also reach onChange.
     */
    override fun deliverSelfNotifications(): Boolean = true
    override fun onChange(selfChange: Boolean, uri: Uri?) {
        val type = CardType.fromServiceId(model.serviceId ?: return) ?: return
        if (type == CardType.HOLIDAYS) {
            return
        }
        // trySend never blocks this callback, and a signal is dropped if the channel is full or
        // closed.
        channel.trySend(Unit)
    }
}
