package com.coloros.calendar.framework.dependeninjectability.injection

import android.content.Context

interface WeatherBridge {

  fun init(context: Context)

  /**
   * Success delivers five values to the callback, while the errorCallback takes no arguments.
   */
  fun loadWeather(cityCode: String, callback: (String, String, Boolean, Int, Int) -> Unit, errorCallback: () -> Unit)

  fun getLongValue(key: String?, tag: String?): Long

  fun destroy()
}
