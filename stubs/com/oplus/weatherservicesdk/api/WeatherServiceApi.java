// Stands in for the device weather service SDK (com.oplus.weatherservicesdk, not served): the connection to
// the weather app's service, which this machine does not have.
package com.oplus.weatherservicesdk.api;

import android.content.Context;

public class WeatherServiceApi {
    private final Context context;
    private IWeatherObserve observe;

    public WeatherServiceApi(Context context) {
        this.context = context;
    }

    public IWeatherObserve weatherObserveClient(IWeatherObserve.OnWeatherChangeListener listener) {
        observe = new IWeatherObserve(listener);
        return observe;
    }

    public void release() {
        if (observe != null) {
            observe.release();
        }
    }
}
