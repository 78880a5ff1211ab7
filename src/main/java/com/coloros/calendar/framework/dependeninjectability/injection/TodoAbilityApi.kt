package com.coloros.calendar.framework.dependeninjectability.injection

/**
 * The recommendation list's name for the todo ability's bridge: it only checks that one is declared.
 */
typealias TodoAbilityApi = TodoBridge
