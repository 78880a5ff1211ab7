/*
 * Counts the user's content subscriptions by adding one for each subscribed built-in card flag and
 * one for each subscribed stored card config, and logs each match.
 */
package com.android.calendar.ui.main.calendar.month

import calendar.settings.CalendarPreferences
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.utils.PreferenceUtils2
import com.coloros.subscriptionplatform.room.CardConfigDbImpl
import log.Logger2

/**
 * Holds no state; each count reads the preference flags and the card config database again.
 */
object UserCardReportHelper {

    /**
     * 计算当前订阅个数
     */
    fun countSubscribedCards(): Int {
        var size = 0
        // Each built-in card adds one, so holiday, today history, almanac and horoscope give at
        // most four together.
        if (PreferenceUtils2.isHolidaySubscribed()) {
            size += 1
            Logger2.debug(TAG, "subscribe holiday")
        }
        val instance = CalendarPreferences.getInstance()
        if (instance.isTodayHistorySubscribed) {
            size += 1
            Logger2.debug(TAG, "subscribe todayHistory")
        }
        if (instance.isAlmanacSubscribed) {
            size += 1
            Logger2.debug(TAG, "subscribe almanac")
        }
        if (instance.isHoroscopeSubscribed) {
            size += 1
            Logger2.debug(TAG, "subscribe horoscope")
        }
        val app = OPlusCalendarApplication.getApplicationInstance()
        val cardConfigEntities = CardConfigDbImpl.queryAllCardConfig(app)
        // A null query result adds nothing; for example, two flags set plus three subscribed
        // configs out of five gives 5.
        cardConfigEntities?.forEach {
            if (it.isSubscribed) {
                size++
                Logger2.debug(TAG, "subscribe seedlingCard:${it.cardId}")
            }
        }
        Logger2.debug(TAG, "size:${size}")
        return size
    }

    private const val TAG: String = "UserCardReportHelper"
}
