// Stands in for the device weather service SDK (com.oplus.weatherservicesdk, not served): a client that watches
// the weather app's local weather. No weather app runs here, so every request fails, unless a test's own call
// has handed the stand-in what the device's weather app knows (setLocalWeather).
package com.oplus.weatherservicesdk.api;

import com.oplus.weatherservicesdk.data.Weather;

public class IWeatherObserve {

    public interface IResult {
        void onSuccess(Weather.City city, Weather.ObserveWeather weather);

        void onFail(String reason);
    }

    /** Told when the weather service's local weather changes. */
    public interface OnWeatherChangeListener {
        void onWeatherChanged();
    }

    private static volatile Weather.City localCity;
    private static volatile Weather.ObserveWeather localWeather;

    /** For tests only: the local city and its weather as the device's weather app knows them (null: no weather app). */
    public static void setLocalWeather(Weather.City city, Weather.ObserveWeather weather) {
        localCity = city;
        localWeather = weather;
    }

    private final OnWeatherChangeListener listener;
    private boolean released;

    IWeatherObserve(OnWeatherChangeListener listener) {
        this.listener = listener;
    }

    /** Asks the service to refresh the local weather; the stand-in's weather is whatever it was handed. */
    public void updateLocalWeather() {
    }

    public void requestObserveWeather(IResult result) {
        if (result == null) {
            return;
        }
        Weather.ObserveWeather weather = localWeather;
        if (released || weather == null) {
            result.onFail(released ? "weather service released" : "weather service not available");
        } else {
            result.onSuccess(localCity, weather);
        }
    }

    void release() {
        released = true;
    }
}
