/*
 * Requests weather for an event's location and passes the result to the view model. The location
 * bridge converts the address's lat and lon using mapTag. The weather service is then asked with
 * the converted pair, the app language, the cross-day flag and the instance begin. Its callback
 * hands info, temperature and type to updateWeatherView. A failed location injection, null
 * coordinates or any exception hides the weather section, while a failed weather-service injection
 * is only logged.
 */
package com.coloros.calendar.app.event.eventinfo

import android.util.Log
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.LocationBridge
import com.coloros.calendar.framework.dependeninjectability.injection.WeatherService
import com.coloros.calendar.framework.interfaceability.router.interfacebean.PoiAddress
import app.system.LanguageUtil
import java.util.Locale
import log.Logger2
import org.koin.core.component.inject

internal fun EventInfoViewModel.fetchWeather(address: PoiAddress, isCrossDay: Boolean) {
    try {
        // Catches injection failures here so that a missing binding gives null instead of
        // throwing.
        val locationResult = runCatching {
            KoinInjectorHolder.inject<LocationBridge>().value
        }
        locationResult.exceptionOrNull()?.let { Log.e("Injector", "inject has error:" + it.message) }
        val coordinate = locationResult.getOrNull()?.convertCoordinates(address.lat, address.lon, mapTag)

        if (coordinate != null) {
            val weatherResult = runCatching {
                KoinInjectorHolder.inject<WeatherService>().value
            }
            weatherResult.exceptionOrNull()?.let { Log.e("Injector", "inject has error:" + it.message) }
            // The converted pair is passed second element first, then the first element.
            weatherResult.getOrNull()?.requestWeather(
                arrayOf<Any>(
                    coordinate[1],
                    coordinate[0],
                    LanguageUtil.getLanguage(getApplication()).lowercase(Locale.ROOT),
                    isCrossDay,
                    eventInstance.begin
                )
            ) { weatherInfo, temperature, weatherType ->
                updateWeatherView(weatherInfo, temperature, weatherType)
            }
        } else {
            showWeather.value = false
        }
    } catch (e: Exception) {
        // Reached when conversion, the request or updateWeatherView throws synchronously.
        showWeather.value = false
        Logger2.error("EventInfoViewModel", "getWeather, error: " + e.message)
    }
}
