/*
 * Resolves a WeatherService through Koin each time invoke is called, so constructing this object
 * does no lookup, and the stored qualifier and parameters are reused for every resolution.
 */
package com.coloros.calendar.app.event.eventinfo

import com.coloros.calendar.framework.dependeninjectability.injection.WeatherService
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** EventInfoActivity.toWeather 中的注入：从 Koin 作用域获取 WeatherService */
class ToWeatherInjectFactory(private val koinComponent: KoinComponent, private val qualifier: Qualifier?,
                             private val parameters: (() -> ParametersHolder)?) : Function0<WeatherService?> {
    override fun invoke(): WeatherService? {
        val scope = when (koinComponent) {
            is KoinScopeComponent -> koinComponent.scope
            else -> koinComponent.getKoin().scopeRegistry.rootScope
        }
        // The parameters lambda is passed on without being called here, which leaves Koin to build
        // the ParametersHolder during resolution.
        return scope.get(WeatherService::class, qualifier, parameters)
    }

}
