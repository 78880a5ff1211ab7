package com.coloros.calendar.framework.dependeninjectability.injection

/**
 * The event editor's factories' name for the bridge that reads a date and time out of a title
 * (they resolve it for slpParse and updateDateTime).
 */
typealias AppContextProvider = WeatherBridge
