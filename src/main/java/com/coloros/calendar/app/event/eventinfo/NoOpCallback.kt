/*
 * A UiMessage whose start, cancel and success callbacks all do nothing, for callers needing no
 * feedback.
 */
package com.coloros.calendar.app.event.eventinfo

import callback.UiMessage

class NoOpCallback : UiMessage {
    override fun onStart() {
        // no-op
    }

    override fun onCancel() {
        // no-op
    }

    override fun onSuccess() {
        // no-op
    }
}
