/*
 * Logs uncaught exceptions from coroutines that carry this element, at error level under the
 * EventsNumService tag; the service's coroutine scope installs it.
 */
package com.coloros.calendar.launcher.widget.event

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import log.Logger2

class EventsNumServiceExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger2.error(
            "EventsNumService", "exceptionHandler", exception
        )
    }
}
