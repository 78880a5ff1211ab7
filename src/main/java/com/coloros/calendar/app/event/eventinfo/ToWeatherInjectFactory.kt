package com.coloros.calendar.app.event.eventinfo

import com.coloros.calendar.framework.dependeninjectability.injection.ScheduleBridge
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** EventInfoActivity.toWeather 中的注入：从 Koin 作用域获取 ScheduleBridge */
class ToWeatherInjectFactory(private val koinComponent: KoinComponent, private val qualifier: Qualifier?,
                             private val parameters: (() -> ParametersHolder)?) : Function0<ScheduleBridge?> {
    /**
     * Resolution happens on each call. A KoinScopeComponent resolves from its own scope, so
     * scope-bound definitions are found; other components use the root scope.
     */
    override fun invoke(): ScheduleBridge? {
        val scope = when (koinComponent) {
            is KoinScopeComponent -> koinComponent.scope
            else -> koinComponent.getKoin().scopeRegistry.rootScope
        }
        // The qualifier and the parameters lambda are passed through unchanged.
        return scope.get(ScheduleBridge::class, qualifier, parameters)
    }

}
