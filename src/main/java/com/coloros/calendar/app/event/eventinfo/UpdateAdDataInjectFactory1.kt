/*
 * Resolves an AdvertiseBridge from Koin when invoked, so an instance can serve as the initializer
 * of a lazy injection. The qualifier and parameters given at construction are forwarded unchanged
 * to the lookup.
 */
package com.coloros.calendar.app.event.eventinfo

import com.coloros.calendar.framework.dependeninjectability.injection.AdvertiseBridge
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class UpdateAdDataInjectFactory1(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> AdvertiseBridge? {

    override fun invoke(): AdvertiseBridge? {
        // A component that owns a Koin scope resolves from that scope. Any other component falls
        // back to the global root scope of its Koin instance.
        val scope = if (thisInject is KoinScopeComponent) {
            thisInject.scope
        } else {
            thisInject.getKoin().scopeRegistry.rootScope
        }
        return scope.get<AdvertiseBridge>(AdvertiseBridge::class, qualifier, parameters)
    }
}
