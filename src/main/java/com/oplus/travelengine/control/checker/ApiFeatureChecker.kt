/*
 * A feature checker that also carries an API name and an argument bundle, and passes no function
 * check to its base.
 */
package com.oplus.travelengine.control.checker

import android.os.Bundle
import com.oplus.travelengine.engine.ServiceEngine

class ApiFeatureChecker(
    featureName: String,
    val apiName: String,
    val bundle: Bundle,
    preCheckers: List<PreChecker>?,
    engine: ServiceEngine
) : FeatureChecker(featureName, preCheckers, null, engine)
