/*
 * Resolves a CloudSyncBridge from Koin each time it is invoked, so it can serve as a lazy
 * provider.
 */
package com.android.calendar.ui.main.calendar

import com.coloros.calendar.framework.dependeninjectability.injection.CloudSyncBridge
import kotlin.jvm.functions.Function0
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CloudSyncBridgeFactory(
    private val thisInject: KoinComponent, private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Any> {
    override fun invoke(): Any {
        // Uses the component's own scope when it is a KoinScopeComponent, otherwise its Koin root
        // scope; qualifier and parameters pass through unchanged, and resolution errors come from
        // Koin's get.
        return (if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope).get<CloudSyncBridge>(
            CloudSyncBridge::class, qualifier, parameters
        )
    }
}
