/*
 * Bundles a feature type, optional pre-checks, an optional consumer of a callback stub and the
 * service engine, and is itself a pre-check.
 */
package com.oplus.travelengine.control.checker

import com.oplus.travelengine.IFeatureCallback
import com.oplus.travelengine.engine.ServiceEngine
import java.util.function.Consumer

open class FeatureChecker(
    val featureType: String,
    val preCheckers: List<PreChecker>?,
    val functionChecker: Consumer<IFeatureCallback.Stub>?,
    val engine: ServiceEngine
) : PreChecker
