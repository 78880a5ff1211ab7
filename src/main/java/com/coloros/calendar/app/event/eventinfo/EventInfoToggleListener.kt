/*
 * Callback reporting the new checked state of an event info toggle.
 */
package com.coloros.calendar.app.event.eventinfo

interface EventInfoToggleListener {
    fun onCheckedChanged(checked: Boolean)
}
