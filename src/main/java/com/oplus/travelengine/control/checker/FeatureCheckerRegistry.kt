/*
 * A global map of checkers keyed by type, where registering a type again replaces its entry.
 */
package com.oplus.travelengine.control.checker

object FeatureCheckerRegistry {
    val checkers = mutableMapOf<String, FeatureChecker>()

    fun register(type: String, checker: FeatureChecker) {
        checkers[type] = checker
    }
}
