/*
 * Chooses the config's base URL by the stored developer environment: 0 gives release, 1 test, 2
 * dev, 3 pre-release, and any other value falls back to release.
 */
package com.coloros.calendar.foundation.networklib.grace.requester

import calendar.settings.CalendarPreferences

abstract class SwitchableEnvHttpRequester : OkHttpRequester() {

    override fun getBaseUrl(): String? {
        val config = serverConfig()
        val env = CalendarPreferences.getInstance().devSubscriptionEnv
        return when (env) {
            0 -> config.getReleaseUrl()
            1 -> config.getTestUrl()
            2 -> config.getDevUrl()
            3 -> config.getPreReleaseUrl()
            else -> config.getReleaseUrl()
        }
    }

}
