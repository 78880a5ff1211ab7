package com.coloros.calendar.framework.weatherability

import android.content.Context
import android.content.Intent
import com.coloros.calendar.framework.dependeninjectability.injection.WeatherService
import com.oplus.weatherservicesdk.api.IWeatherObserve
import com.oplus.weatherservicesdk.api.WeatherServiceApi
import com.oplus.weatherservicesdk.data.Weather
import log.Logger2

/**
 * The weather of an event's place, from the device's weather service (the same client that the month
 * view's weather card reads), and the weather app that shows more of it.
 */
class WeatherAbility(private val context: Context) : WeatherService {

    /**
     * [args]: the place's longitude and latitude, the language, whether the event spans days and its
     * begin time. The weather is the service's for that place on the begin's day (a cross-day event's first
     * day). The callback gets the weather's description, its temperature with the unit and its code; null
     * texts and -1 when the service has no weather there that day.
     */
    override fun requestWeather(args: Array<Any>, callback: (String?, String?, Int) -> Unit) {
        Logger2.info(TAG, "requestWeather ${args.contentToString()}")
        val api = WeatherServiceApi(context)
        val result = object : IWeatherObserve.IResult {
            override fun onSuccess(city: Weather.City?, weather: Weather.ObserveWeather?) {
                api.release()
                val temperature = weather?.temp?.takeIf { it.isNotEmpty() }?.let { it + (weather.tempUnit ?: "") }
                callback(weather?.weatherDesc, temperature, weather?.weatherCode ?: -1)
            }

            override fun onFail(reason: String?) {
                api.release()
                Logger2.warn(TAG, "requestWeather failed: $reason")
                callback(null, null, -1)
            }
        }
        api.weatherObserveClient {}.requestDailyWeather(args[1] as Double, args[0] as Double, args[4] as Long, result)
    }

    /** Opens the weather app (its callers have checked that it is installed). */
    override fun openWeather() {
        val intent = context.packageManager.getLaunchIntentForPackage(WEATHER_PKG) ?: return
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        private const val TAG = "WeatherAbility"
        private const val WEATHER_PKG = "com.coloros.weather2"
    }
}
