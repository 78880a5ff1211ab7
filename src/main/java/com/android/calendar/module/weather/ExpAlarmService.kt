/*
 * Handles an alarm broadcast: when the current hour is one of the helper's stage hours and export
 * weather is not subscribed, it posts false on the weather-recommendation-removal bus key.
 */
package com.android.calendar.module.weather

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.coloros.calendar.foundation.buslib.LiveDataBus

import calendar.settings.CalendarPreferences
import java.util.Calendar

import log.Logger2

class ExpAlarmService : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        Logger2.info("ExpWeatherServiceHelper", "onReceive, hour: $hour")
        // The hour comes from the device's local 24-hour clock, so an alarm delivered in any other
        // hour does nothing.
        if (ExpWeatherServiceHelper.stageHours.contains(hour)) {
            if (!CalendarPreferences.getInstance().isExpWeatherSubscribed) {
                LiveDataBus.get().with(
                    "BusKeyExportWeatherRecommendRemove",
                    Boolean::class.java
                )?.postValue(false)
            }
        }
    }
}
