/*
 * Property delegate that gets a HolidayDataBridge from Koin each time the property is read. A
 * KoinScopeComponent supplies its own scope, and any other component uses the root scope. The
 * optional qualifier and parameters are passed straight to the lookup.
 */
package com.coloros.calendar.app.home.month

import com.coloros.calendar.framework.dependeninjectability.injection.HolidayDataBridge
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectHolidayDataForTime(
    private val inject: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: ParametersDefinition? = null,
) {
    operator fun getValue(monthHelper: MonthEventHelper, property: Any?): HolidayDataBridge {
        // 作用域组件从自身作用域获取，否则从根作用域获取
        val scope = if (inject is KoinScopeComponent) inject.scope else inject.getKoin().scopeRegistry.rootScope
        return scope.get(HolidayDataBridge::class, qualifier, parameters)
    }
}
