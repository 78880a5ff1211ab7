package com.android.calendar.ui.main.calendar.month.model

import com.coloros.calendar.framework.dependeninjectability.injection.SubscribeServerApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [SubscribeServerApi] from the component's scope, or from the root scope
 * when the component has no scope of its own.
 */
internal class SubscribeServerApiInjector(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> SubscribeServerApi {
    /**
     * Resolves on every call without caching, so the parameters lambda is evaluated each time.
     */
    override fun invoke(): SubscribeServerApi {
        val scope = if (thisInject is KoinScopeComponent) {
            thisInject.scope
        } else {
            thisInject.getKoin().scopeRegistry.rootScope
        }
        // Koin throws here if no definition matches the qualifier in the chosen scope.
        return scope.get<SubscribeServerApi>(
            clazz = SubscribeServerApi::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
