/*
 * Resolves a WeatherService from Koin each time it is invoked, using the qualifier and parameters
 * captured at construction.
 */
package com.android.calendar.oppo.view

import com.coloros.calendar.framework.dependeninjectability.injection.WeatherService
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ToWeatherInjectWeatherService(private val thisInject: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    Function0<WeatherService> {
    override fun invoke(): WeatherService {
        // Uses the component's own scope when it is a KoinScopeComponent, otherwise the root scope
        // of its Koin instance.
        val scope = (thisInject as? KoinScopeComponent)?.scope ?: thisInject.getKoin().scopeRegistry.rootScope
        return scope.get(WeatherService::class, qualifier, parameters)
    }
}
