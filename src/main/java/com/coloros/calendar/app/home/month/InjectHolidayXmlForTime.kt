/*
 * Delegates a HolidayXmlBridge property on MonthEventHelper to Koin. A scope component supplies
 * its own scope, and anything else uses the root scope; the qualifier and parameters go to the
 * lookup.
 */
package com.coloros.calendar.app.home.month

import com.coloros.calendar.framework.dependeninjectability.injection.HolidayXmlBridge
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectHolidayXmlForTime(
    private val inject: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: ParametersDefinition? = null,
) {
    operator fun getValue(monthHelper: MonthEventHelper, property: Any?): HolidayXmlBridge {
        // 作用域组件从自身作用域获取，否则从根作用域获取
        val scope = if (inject is KoinScopeComponent) inject.scope else inject.getKoin().scopeRegistry.rootScope
        // Koin throws if no matching definition is registered.
        return scope.get(HolidayXmlBridge::class, qualifier, parameters)
    }
}
