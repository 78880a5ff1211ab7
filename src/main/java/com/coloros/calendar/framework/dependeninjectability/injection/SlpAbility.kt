package com.coloros.calendar.framework.dependeninjectability.injection

/**
 * The todo editor's name for the bridge that reads a date and time out of a typed title.
 */
typealias SlpAbility = WeatherBridge
