/*
 * Reads the subscription-related developer preferences and turns them into an environment choice
 * and an override flag. hasAnyOverride and computeServerEnv read the preferences on every call.
 * isOverridden and getServerEnv compute their value once per process and cache it, so they do not
 * see later preference changes.
 */
package com.coloros.calendar.foundation.utillib.constants

import log.Logger2 as CalendarLog
import calendar.settings.CalendarPreferences

/**
 * Snapshot config reading subscription-related dev preferences.
 *
 * @desc SubscriptionServerConfig
 */
object SubscriptionServerConfig {

    /**
     * Filled by the first isOverridden call and reused after that.
     */
    private val overrideLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { hasAnyOverride() }

    @JvmStatic
    fun hasAnyOverride(): Boolean {
        val preferences = CalendarPreferences.getInstance()
        return preferences.devCloudEnv != 0 ||
            preferences.devCloudConfigEnv != 0 ||
            preferences.devSubscriptionEnv != 0 ||
            preferences.devInformationEnv != 0
    }

    @JvmStatic
    fun computeServerEnv(): SubscriptionServerEnv {
        val mode = CalendarPreferences.getInstance().devSubscriptionEnv
        // Example: 0 gives RELEASE and 1 gives TEST. Any other value, such as 2, logs an error and
        // falls back to RELEASE.
        return when (mode) {
            0 -> SubscriptionServerEnv.RELEASE
            1 -> SubscriptionServerEnv.TEST
            else -> {
                CalendarLog.error("SubscriptionServerConfig", "should not go here,check your code!")
                SubscriptionServerEnv.RELEASE
            }
        }
    }

    @JvmStatic
    fun isOverridden(): Boolean = overrideLazy.value
    @JvmStatic
    fun getServerEnv(): SubscriptionServerEnv = serverEnv.value
    /**
     * A default Kotlin lazy is also synchronized, so computeServerEnv runs at most once.
     */
    private val serverEnv = lazy {
        computeServerEnv()
    }
}
