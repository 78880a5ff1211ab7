package com.coloros.calendar.framework.dependeninjectability.injection

/**
 * The callers' name for the one Koin component that looks the bridges up.
 */
typealias Injector = KoinInjectorHolder
