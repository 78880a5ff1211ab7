/*
 * Receives the result of one weather request and writes it into ExpWeatherService's shared cache
 * and flags, then passes the new model to the optional callback.
 */
package com.android.calendar.module.weather

import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubExportWeatherResponse
import com.oplus.weatherservicesdk.api.IWeatherObserve
import com.oplus.weatherservicesdk.data.Weather

import log.Logger2

class WeatherResultCallback(
    private val callback: ((SubExportWeatherResponse.ContentModel) -> Unit)?
) : IWeatherObserve.IResult {

    override fun onSuccess(city: Weather.City?, weather: Weather.ObserveWeather?) {
        Logger2.info(
            ExpWeatherService.TAG,
            "getWeather success, city:$city, weather:$weather"
        )
        // Success caches the built model, marks it fresh and clears the pending-refresh counter,
        // so the next observer event can start another request.
        ExpWeatherService.cachedModel = ExpWeatherService.buildModel(city, weather)
        ExpWeatherService.needsRefresh = false
        ExpWeatherService.refreshState = 0
        callback?.invoke(ExpWeatherService.cachedModel!!)
    }

    override fun onFail(reason: String?) {
        Logger2.warn(ExpWeatherService.TAG, "getWeather failed: $reason")
        // On failure a model with no weather or city data is cached, holding the current card
        // type. The cache is marked stale so that the next forced fetch asks the service again.
        ExpWeatherService.cachedModel = ExpWeatherService.buildModel(null, null)
        ExpWeatherService.markCacheStale()
        ExpWeatherService.refreshState = 0
        callback?.invoke(ExpWeatherService.cachedModel!!)
    }
}
