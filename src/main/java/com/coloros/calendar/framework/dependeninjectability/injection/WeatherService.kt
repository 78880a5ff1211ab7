package com.coloros.calendar.framework.dependeninjectability.injection

interface WeatherService {

  fun openWeather()
}
