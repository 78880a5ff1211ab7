package com.coloros.calendar.framework.dependeninjectability.ability

import com.coloros.calendar.framework.dependeninjectability.injection.LocationBridge

/**
 * The event editor's name for the map ability's bridge: it only checks that one is declared.
 */
typealias IMapAbility = LocationBridge
