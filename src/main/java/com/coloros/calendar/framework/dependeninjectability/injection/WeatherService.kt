package com.coloros.calendar.framework.dependeninjectability.injection

/**
 * The event screen's name for the weather bridge (its toWeather injection resolves ScheduleBridge).
 */
typealias WeatherService = ScheduleBridge
