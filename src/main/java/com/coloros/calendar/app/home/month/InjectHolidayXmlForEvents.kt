/*
 * Property delegate that gets a HolidayXmlBridge from Koin each time the delegated property on
 * MonthEventHelper is read. A KoinScopeComponent supplies its own scope, and other components fall
 * back to the root scope.
 */
package com.coloros.calendar.app.home.month

import com.coloros.calendar.framework.dependeninjectability.injection.HolidayXmlBridge
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectHolidayXmlForEvents(
    private val inject: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: ParametersDefinition? = null,
) {
    operator fun getValue(
        monthHelper: MonthEventHelper,
        property: Any?,
    ): HolidayXmlBridge {
        // 作用域组件从自身作用域获取，否则从根作用域获取
        val scope = if (inject is KoinScopeComponent) inject.scope else inject.getKoin().scopeRegistry.rootScope
        // With a null qualifier and null parameters, this is a plain lookup by type.
        return scope.get(HolidayXmlBridge::class, qualifier, parameters)
    }
}
