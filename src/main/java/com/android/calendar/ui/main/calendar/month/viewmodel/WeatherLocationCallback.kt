/*
 * Adapts the weather service callback to a plain lambda, so the caller gets a CalendarLatLonModel
 * on both success and failure, followed by a log line.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import com.coloros.subscriptionplatform.view.CalendarLatLonModel
import com.oplus.weatherservicesdk.BaseCallBack
import com.oplus.weatherservicesdk.model.SecureSettingsData
import log.Logger2 as CalendarLog

/**
 * 获取天气地址回调通知
 */
internal class WeatherLocationCallback(private val callback: (Any) -> Unit) :
    BaseCallBack<SecureSettingsData> {
    override fun onSuccess(data: SecureSettingsData?) {
        // On success locationKey takes the city code, which is null when data is null.
        val location = CalendarLatLonModel(null).apply {
            this.locationKey = data?.cityCode
        }
        callback.invoke(location)
        CalendarLog.info(
            "MonthFragmentViewModel",
            "getWeatherCardLocationKey, onSuccess get cityCode"
        )
    }

    override fun onFail(s: String) {
        // On failure the model carries no location key, and the error text goes only to the log.
        val location = CalendarLatLonModel(null)
        callback.invoke(location)
        CalendarLog.warn(
            "MonthFragmentViewModel",
            "getWeatherCardLocationKey, onFail: $s"
        )
    }

}
