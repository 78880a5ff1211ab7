package com.android.calendar.ui.main.calendar.month.viewmodel

import com.coloros.calendar.framework.dependeninjectability.injection.TodoBridge
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** 从组件自身的作用域（没有时用根作用域）解析 TodoBridge。 */
private fun KoinComponent.injectTodoBridge(
    qualifier: Qualifier? = null,
    parameters: ParametersDefinition? = null
): TodoBridge =
    (if (this is KoinScopeComponent) scope else getKoin().scopeRegistry.rootScope)
        .get(TodoBridge::class, qualifier, parameters)
