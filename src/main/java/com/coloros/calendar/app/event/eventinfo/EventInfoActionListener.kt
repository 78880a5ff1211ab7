/*
 * Callbacks for the event info screen: position changes and dismissal.
 */
package com.coloros.calendar.app.event.eventinfo

interface EventInfoActionListener {
    fun onPositionChanged(position: Int)

    fun onDismiss()
}
