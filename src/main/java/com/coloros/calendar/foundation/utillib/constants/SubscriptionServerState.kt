/*
 * Holds the server version and the overridden flag in memory. loadServerVersion copies the
 * weekStart preference into the version. nextServerVersion returns that preference plus one
 * without storing it.
 */
package com.coloros.calendar.foundation.utillib.constants

import calendar.settings.CalendarPreferences

/**
 * Runtime server version and overridden state.
 */
object SubscriptionServerState {
    /**
     * Stays 0 until loadServerVersion or setServerVersion runs.
     */
    private var serverVersion = 0

    private var overridden = false

    @JvmStatic
    fun getServerVersion(): Int = serverVersion

    @JvmStatic
    fun nextServerVersion(): Int = CalendarPreferences.getInstance().weekStart.toInt() + 1

    @JvmStatic
    fun loadServerVersion() {
        serverVersion = CalendarPreferences.getInstance().weekStart.toInt()
    }

    @JvmStatic
    fun setServerVersion(v: Int) {
        serverVersion = v
    }

    fun isOverridden(): Boolean = overridden

    fun setOverridden(value: Boolean) {
        overridden = value
    }
}
