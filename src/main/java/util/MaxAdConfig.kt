package util

import android.content.Context
import calendar.settings.CalendarPreferences
import kotlin.math.abs

/**
 * When the export banner may ask the AppLovin MAX platform for an ad.
 */
object MaxAdConfig {
    /** The shortest time between two banner requests. */
    private const val MIN_REQUEST_INTERVAL = 60 * 1000L

    @Volatile
    private var initialized = false

    /**
     * Set up once on every Max device; requests are throttled from then on.
     */
    fun init() {
        initialized = true
    }

    /**
     * True when the last banner request was less than a minute ago.
     */
    fun isThrottled(): Boolean {
        if (!initialized) {
            return false
        }
        val last = CalendarPreferences.getInstance().bannerAdRequestTime
        return abs(System.currentTimeMillis() - last) < MIN_REQUEST_INTERVAL
    }

    /**
     * Ads are shown when the global ad switch is on and the model is not one marked as having no
     * ads.
     */
    fun shouldShowAd(context: Context): Boolean {
        val prefs = CalendarPreferences.getInstance()
        return prefs.allAdSwitch && prefs.unSupportAdPhoneConfig != 1
    }
}
