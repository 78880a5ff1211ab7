package util

import android.content.Context
import app.util.RealmeAdConfig
import calendar.settings.CalendarPreferences

/**
 * When the export banner may ask the AppLovin MAX platform for an ad.
 */
object MaxAdConfig {
    @Volatile
    private var initialized = false

    /**
     * Set up once on every Max device; requests are throttled from then on.
     */
    fun init() {
        initialized = true
    }

    /**
     * The realme ad throttle (RealmeAdConfig): five requests within five seconds start a minute's
     * pause.
     */
    fun isThrottled(): Boolean = initialized && RealmeAdConfig.isThrottled()

    /**
     * Ads are shown when the global ad switch is on and the model is not one marked as having no
     * ads.
     */
    fun shouldShowAd(context: Context): Boolean {
        val prefs = CalendarPreferences.getInstance()
        return prefs.allAdSwitch && prefs.unSupportAdPhoneConfig != 1
    }
}
