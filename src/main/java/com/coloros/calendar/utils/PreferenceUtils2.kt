/*
 * Reads and writes boolean switches in the application's default SharedPreferences, fetched anew
 * on every access through sharedPreferences. Many getters are aliases: the three suggest getters
 * share one key and five holiday getters share KEY_HOLIDAY, so a value written under a key is seen
 * by every alias. Only the suggest switch has a setter here, and isAgreed2 reads its consent flag
 * from CalendarPreferences instead of these preferences.
 */
package com.coloros.calendar.utils

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import calendar.settings.CalendarPreferences
import com.coloros.calendar.app.app.CustomBaseApplication

/**
 * The switches of the settings screens, in the app's default preferences (the file that
 * PreferenceUtils and the settings screens use). Every switch defaults to on, as in
 * PreferenceUtils; a subscription defaults to off. Keys that no other file names take the name
 * that the callers use.
 */
object PreferenceUtils2 {

    /**
     * These strings are the names stored on disk: renaming one leaves the stored value behind, and
     * the getter falls back to its default.
     */
    private const val KEY_SUGGEST_EVENT = "preferences_suggest_event"
    private const val KEY_HOLIDAY = "preferences_holiday"
    private const val KEY_SPECIAL_HOLIDAY = "preferences_special_holiday_key"
    private const val KEY_SUBSCRIBED_CONTENT = "preferences_subscribed_content"
    private const val KEY_SUBSCRIBED_RECOMMEND = "preferences_subscribed_recommend"
    private const val KEY_CONTENT_PROMOTION = "preferences_content_promotion"
    private const val KEY_HOLIDAY_SUBSCRIBED = "preferences_holiday_subscribed"
    private const val KEY_PUSH_SWITCH = "preferences_push_switch"
    private const val KEY_HOLIDAY_PUSH_SWITCH = "preferences_holiday_push_switch"
    private const val KEY_SHOW_SUBSCRIBE_SWITCH = "preferences_show_subscribe_switch"
    private const val KEY_SWITCH_OPEN = "preferences_switch_open"
    private const val KEY_REQ_PUBLIC_WELFARE = "preferences_req_public_welfare"
    private const val KEY_REQ_PRODUCT_FESTIVAL = "preferences_req_product_festival"
    private const val KEY_SHOW_CARD = "preferences_show_card"
    private const val KEY_LOGIN_AVAILABLE = "preferences_login_available"

    /**
     * Android keeps one SharedPreferences instance per file name within a process, so repeated
     * calls here reach the same object that the listeners below register on.
     */
    @JvmStatic
    val sharedPreferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(CustomBaseApplication.getApplication())

    /**
     * Defaults to true; a key that holds a non-boolean value makes getBoolean throw
     * ClassCastException.
     */
    private fun getBoolean(key: String, defaultValue: Boolean = true): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    /**
     * SharedPreferences keeps listeners only weakly, so the caller must hold a strong reference
     * for the callbacks to keep arriving.
     */
    @JvmStatic
    fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
    }

    /**
     * Needs the very listener object that was registered; another instance is not removed.
     */
    @JvmStatic
    fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    /** The suggested-events switch, which the backup keeps and the suggest models listen to. */
    @JvmStatic
    fun isSuggestEventEnabled(): Boolean = getBoolean(KEY_SUGGEST_EVENT)

    /**
     * apply() updates memory at once and writes to disk in the background, so a following read
     * sees the new value and registered listeners are told of the key change.
     */
    @JvmStatic
    fun setSuggestEventEnabled(enabled: Boolean) {
        sharedPreferences.edit().putBoolean(KEY_SUGGEST_EVENT, enabled).apply()
    }

    @JvmStatic
    fun isSuggestSwitchOn(): Boolean = isSuggestEventEnabled()

    @JvmStatic
    fun isSuggestEnabled(): Boolean = isSuggestEventEnabled()

    /** The holidays display switch. */
    @JvmStatic
    fun isHolidayDisplayEnabled(): Boolean = getBoolean(KEY_HOLIDAY)

    /**
     * Declared nullable, but the body never returns null.
     */
    @JvmStatic
    fun getHolidayEnabled(): Boolean? = isHolidayDisplayEnabled()

    @JvmStatic
    fun isShowHolidaysEnabled(): Boolean = isHolidayDisplayEnabled()

    @JvmStatic
    fun isHolidayOpened(): Boolean = isHolidayDisplayEnabled()

    @JvmStatic
    fun isAvailable(): Boolean = isHolidayDisplayEnabled()

    /** The special holidays switch. */
    @JvmStatic
    fun isHolidaySwitchEnabled(): Boolean = getBoolean(KEY_SPECIAL_HOLIDAY)

    /**
     * The one switch here that reads as off when it was never stored.
     */
    @JvmStatic
    fun isHolidaySubscribed(): Boolean = getBoolean(KEY_HOLIDAY_SUBSCRIBED, false)

    /**
     * Defaults to on, like every other key read here apart from KEY_HOLIDAY_SUBSCRIBED.
     */
    @JvmStatic
    fun getSubscribedContent(): Boolean = getBoolean(KEY_SUBSCRIBED_CONTENT)

    @JvmStatic
    fun isSubscribeAndSyncEnabled(): Boolean = getSubscribedContent()

    @JvmStatic
    fun getSubscribedRecommend(): Boolean = getBoolean(KEY_SUBSCRIBED_RECOMMEND)

    @JvmStatic
    fun getContentPromotion(): Boolean = getBoolean(KEY_CONTENT_PROMOTION)

    @JvmStatic
    fun isPushSwitchOn(): Boolean = getBoolean(KEY_PUSH_SWITCH)

    @JvmStatic
    fun isHolidayPushSwitchOn(): Boolean = getBoolean(KEY_HOLIDAY_PUSH_SWITCH)

    @JvmStatic
    fun isShowSubscribeSwitch(): Boolean = getBoolean(KEY_SHOW_SUBSCRIBE_SWITCH)

    @JvmStatic
    fun isSwitchOpen(): Boolean = getBoolean(KEY_SWITCH_OPEN)

    @JvmStatic
    fun isReqPublicWelfareOpen(): Boolean = getBoolean(KEY_REQ_PUBLIC_WELFARE)

    @JvmStatic
    fun isReqProductFestivalOpen(): Boolean = getBoolean(KEY_REQ_PRODUCT_FESTIVAL)

    @JvmStatic
    fun isShowCardEnabled(): Boolean = getBoolean(KEY_SHOW_CARD)

    @JvmStatic
    fun isLoginAvailable(): Boolean = getBoolean(KEY_LOGIN_AVAILABLE)

    /** The user's consent to the network services. */
    @JvmStatic
    fun isAgreed2(): Boolean = CalendarPreferences.getInstance().agreeInternet
}
