package com.coloros.calendar.framework.dependeninjectability.injection

/**
 * The subscription list's name for the service-event (Breeno recognition) bridge: it only checks
 * that one is declared.
 */
typealias BreenoService = CalendarServiceBridge
