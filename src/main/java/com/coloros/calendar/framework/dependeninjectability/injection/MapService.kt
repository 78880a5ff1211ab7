package com.coloros.calendar.framework.dependeninjectability.injection

/**
 * The event screen's name for the map bridge.
 */
typealias MapService = LocationBridge
