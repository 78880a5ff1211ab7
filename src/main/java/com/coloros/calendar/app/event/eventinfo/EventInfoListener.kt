/*
 * Callback fired when the user confirms an event info action.
 */
package com.coloros.calendar.app.event.eventinfo

interface EventInfoListener {
    fun onConfirm()
}
