/*
 * Holiday display states, where only ALL counts as having permission.
 */
package com.coloros.calendar.app.event.eventcard

enum class HolidayState {
    NONE,
    ALL,
    SUBSCRIBE,
    HOLIDAY;

    fun hasPermission() = this == ALL
}
