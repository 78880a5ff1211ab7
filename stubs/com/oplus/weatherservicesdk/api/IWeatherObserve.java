// Stands in for the device weather service SDK (com.oplus.weatherservicesdk, not served): a client that watches
// the weather app's local weather, and asks it the weather of a place on a day. No weather app runs here, so every
// request fails, unless a test's own call has handed the stand-in what the device's weather app knows
// (setLocalWeather, setDailyWeather).
package com.oplus.weatherservicesdk.api;

import android.location.Location;

import com.oplus.weatherservicesdk.data.Weather;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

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
    private static volatile List<Weather.DailyWeather> dailyWeather = Arrays.asList();

    /** How far from a city's place its weather holds. */
    private static final float CITY_RADIUS_METRES = 30_000f;

    /** For tests only: the local city and its weather as the device's weather app knows them (null: no weather app). */
    public static void setLocalWeather(Weather.City city, Weather.ObserveWeather weather) {
        localCity = city;
        localWeather = weather;
    }

    /** For tests only: the weather of places by day as the device's weather app knows them (none: no such weather). */
    public static void setDailyWeather(Weather.DailyWeather... days) {
        dailyWeather = Arrays.asList(days);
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

    /** The weather, on the day (the device's date) that holds {@code time}, of the city nearest the place that it covers. */
    public void requestDailyWeather(double latitude, double longitude, long time, IResult result) {
        if (result == null) {
            return;
        }
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(time));
        Weather.DailyWeather found = null;
        float nearest = CITY_RADIUS_METRES;
        float[] metres = new float[1];
        for (Weather.DailyWeather day : dailyWeather) {
            Location.distanceBetween(latitude, longitude, day.getLatitude(), day.getLongitude(), metres);
            if (day.getDate().equals(date) && metres[0] <= nearest) {
                found = day;
                nearest = metres[0];
            }
        }
        if (released || found == null) {
            result.onFail(released ? "weather service released" : "no weather for the place on " + date);
        } else {
            result.onSuccess(found.getCity(), found.getWeather());
        }
    }

    void release() {
        released = true;
    }
}
