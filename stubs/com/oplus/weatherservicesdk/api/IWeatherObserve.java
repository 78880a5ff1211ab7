// Stands in for the device weather service SDK (com.oplus.weatherservicesdk, not served): a client that watches
// the weather app's local weather. No weather service runs here, so every request fails.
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

    private final OnWeatherChangeListener listener;
    private boolean released;

    IWeatherObserve(OnWeatherChangeListener listener) {
        this.listener = listener;
    }

    /** Asks the service to refresh the local weather; with no service there is nothing to refresh. */
    public void updateLocalWeather() {
    }

    public void requestObserveWeather(IResult result) {
        if (result != null) {
            result.onFail(released ? "weather service released" : "weather service not available");
        }
    }

    void release() {
        released = true;
    }
}
