/*
 * Implements Function0 so that a LocationBridge is resolved from Koin only when invoked, and every
 * call does a fresh lookup using the stored qualifier and parameters.
 */
package com.coloros.calendar.app.event.eventinfo

import com.coloros.calendar.framework.dependeninjectability.injection.LocationBridge
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** EventInfoActivity.toMap 中的注入：从 Koin 作用域获取 LocationBridge */
class ToMapInjectFactory(private val koinComponent: KoinComponent, private val qualifier: Qualifier?,
                         private val parameters: (() -> ParametersHolder)?) : Function0<LocationBridge?> {
    override fun invoke(): LocationBridge? {
        // A KoinScopeComponent resolves from its own scope, so definitions scoped to it are
        // visible; any other component uses its Koin instance's root scope.
        val scope = when (koinComponent) {
            is KoinScopeComponent -> koinComponent.scope
            else -> koinComponent.getKoin().scopeRegistry.rootScope
        }
        return scope.get(LocationBridge::class, qualifier, parameters)
    }

}
