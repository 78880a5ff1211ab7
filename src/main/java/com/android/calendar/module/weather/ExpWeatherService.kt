/*
 * Keeps one process-wide cache of the weather card model, filled through the weather service SDK
 * and read by callers through fetchWeather. init creates the service API and registers an
 * observer. Each observer event marks the cache stale and, unless a refresh is already pending,
 * requests new weather. That result goes through WeatherResultCallback into cachedModel and is
 * then announced on the weather bus. needsRefresh and refreshState are shared with that callback,
 * which sets them after each request, and work runs on the main dispatcher except the local
 * weather update, which goes to IO.
 */
package com.android.calendar.module.weather

import android.annotation.SuppressLint
import android.content.Context

import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.buslib.LiveDataBus
import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewUtils
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubExportWeatherResponse
import com.coloros.calendar.utils.CalendarUtils2
import com.oplus.weatherservicesdk.api.IWeatherObserve
import com.oplus.weatherservicesdk.api.WeatherServiceApi
import com.oplus.weatherservicesdk.data.Weather

import app.system.AutoTimeUtils
import app.system.NightModeUtils
import app.system.PermissionUtils
import app.util.NetworkUtils

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import format.LocalizedNumberFormatter

import log.Logger2

object ExpWeatherService : CoroutineScope {

    const val TAG = "ExpWeatherService"

    /**
     * Held by the singleton for the life of the process, so it keeps whatever context init passed
     * in.
     */
    @SuppressLint("StaticFieldLeak")
    private var serviceApi: WeatherServiceApi? = null
    private var weatherObserver: IWeatherObserve? = null
    /**
     * While true, fetchWeather with forceUpdate skips the cache and queries the service; only a
     * successful result sets it to false.
     */
    var needsRefresh = true
    var cachedModel: SubExportWeatherResponse.ContentModel? = null
    // Non-zero while an observer-triggered refresh is waiting for its result.
    internal var refreshState: Int = 0
    /**
     * A supervisor job, so one failed child coroutine does not cancel the others launched from
     * this scope.
     */
    private val coroutineJob = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + coroutineJob

    /**
     * Returns early when the feature is not enabled by default or no context is given, leaving
     * serviceApi and the observer null so later calls made through them do nothing.
     */
    fun init(context: Context?) {
        if (!CalendarUtils2.isEnabledByDefault() || context == null) {
            Logger2.info(TAG, "weather init not")
            return
        }
        ExpWeatherServiceHelper.setContext(context)
        serviceApi = WeatherServiceApi(context)
        startObserving()
    }

    fun startObserving() {
        weatherObserver = serviceApi?.weatherObserveClient {
            // The counter keeps events from overlapping: only the first event after a reset starts
            // a request, and the result callback sets it back to zero.
            if (refreshState == 0) {
                markCacheStale()
                refreshState++
                fetchWeather(true) {
                    Logger2.info(TAG, "weather observe, refresh")
                    postWeatherBus()
                }
            }
        }
        // Asks for an immediate local weather update right after the observer is registered.
        forceUpdate()
    }

    fun postWeatherBus() {
        LiveDataBus.get().with("BusKeyExportWeather", Int::class.java)?.postValue(3)
    }

    fun releaseService() {
        if (CalendarUtils2.isEnabledByDefault().not()) return
        serviceApi?.release()
    }

    fun markCacheStale() {
        // When the feature is off the flag keeps its current value.
        if (CalendarUtils2.isEnabledByDefault().not()) return
        needsRefresh = true
    }

    fun forceUpdate() {
        markCacheStale()
        // The update call runs on the IO dispatcher instead of the scope's main dispatcher.
        launch(Dispatchers.IO) {
            weatherObserver?.updateLocalWeather()
            Logger2.info(TAG, "updateLocalWeather")
        }
    }

    fun fetchWeather(
        forceUpdate: Boolean = true,
        callback: ((SubExportWeatherResponse.ContentModel) -> Unit)?
    ) {
        // Without forceUpdate the cached model is returned as it is, or a blank model is created
        // and cached. In both cases the card type is set to 4, with no formatting and no network
        // check.
        if (forceUpdate.not()) {
            val model = cachedModel ?: SubExportWeatherResponse.ContentModel()
            cachedModel = model
            model.cardType = 4
            callback?.invoke(cachedModel!!)
            return
        }
        // On a cache hit only the card type and display strings are recomputed, and the weather
        // values stay from the last request.
        if (!needsRefresh && cachedModel != null) {
            cachedModel!!.cardType = resolveCardType()
            formatModel(cachedModel)
            callback?.invoke(cachedModel!!)
            Logger2.info(TAG, "getWeather cache")
            return
        }
        // Otherwise the result reaches the callback through WeatherResultCallback, which also
        // updates the cache and the flags.
        weatherObserver?.requestObserveWeather(WeatherResultCallback(callback))
    }

    fun resolveCardType(): Int {
        val hasInternet = NetworkUtils.isConnected(OPlusCalendarApplication.getApplication()) &&
                NetworkUtils.isAvailable(OPlusCalendarApplication.getApplication())
        // The checks are ordered and the first one that fails decides: with no network the result
        // is 2 even if location permission is also missing, and passing all three gives 1.
        return when {
            hasInternet.not() -> 2
            PermissionUtils.isLocationPermissionOrServiceMissing() -> 4
            AutoTimeUtils.isAutoTimeEnabled(OPlusCalendarApplication.getApplication()).not() -> 3
            else -> 1
        }
    }

    /**
     * Either argument may be null, as on failure, in which case the matching weather or city
     * fields stay null.
     */
    internal fun buildModel(city: Weather.City?, weather: Weather.ObserveWeather?): SubExportWeatherResponse.ContentModel {
        val model = SubExportWeatherResponse.ContentModel().apply {
            this.cardType = resolveCardType()
            this.temp = weather?.temp
            this.tempUnit = weather?.tempUnit
            this.weatherCode = weather?.weatherCode
            this.weatherDesc = weather?.weatherDesc
            this.humidity = weather?.humidity
            this.uvIndex = weather?.uvIndex.toString()
            this.visibility = weather?.visibility
            this.windDegree = weather?.windDegree
            this.windDirect = weather?.windDirect
            this.windPower = weather?.windPower
            this.link = weather?.link
            this.cityCode = city?.cityCode
            this.cityName = city?.cityName
            this.provinceName = city?.provinceName
            this.timeZone = city?.timeZone
            this.timeZoneName = city?.timeZoneName
            // Built here from the raw values, then rebuilt by formatModel once the numbers are
            // localized.
            this.tempStr = buildTempText(this)
        }
        formatModel(model)
        return model
    }

    fun formatModel(model: SubExportWeatherResponse.ContentModel?) {
        model?.apply {
            // A null model is left untouched, and temp, humidity and uvIndex are replaced by their
            // localized forms before the temperature text is rebuilt.
            temp = LocalizedNumberFormatter.format(temp)
            humidity = LocalizedNumberFormatter.format(humidity)
            uvIndex = LocalizedNumberFormatter.format(uvIndex.toString())
            tempStr = buildTempText(this)
        }
    }

    fun buildTempText(model: SubExportWeatherResponse.ContentModel): String {
        var text = ""
        // Gives an empty string when temp is null or empty. Otherwise a right-to-left layout puts
        // the unit first: temp 25 with unit °C gives 25°C left to right and °C25 right to left.
        if (model.temp.isNullOrEmpty().not()) {
            text = if (MonthViewUtils.isRtlLayout()) {
                model.tempUnit + model.temp
            } else {
                model.temp + model.tempUnit
            }
        }
        return text
    }

    fun buildIconUrl(model: SubExportWeatherResponse.ContentModel?): String {
        // The icon file name is the weather code plus a -dark or -light suffix, chosen by the
        // current night mode.
        val suffix = if (NightModeUtils.isNightMode()) "-dark" else "-light"
        return "https://weatherfs.example/app/weather-icon/" +
                "${model?.weatherCode}$suffix.png"
    }
}
