/*
 * Declares a weather bridge: requestWeather returns nothing and passes its result to callback.
 */
package com.coloros.calendar.framework.dependeninjectability.injection

interface WeatherService {

  fun requestWeather(args: Array<Any>, callback: (String?, String?, Int) -> Unit)

  fun openWeather()
}
