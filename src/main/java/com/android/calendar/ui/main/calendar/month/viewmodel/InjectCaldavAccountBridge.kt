/*
 * Resolves a CaldavAccountBridge from Koin. A component with its own scope gets it from that
 * scope, and any other component gets it from the global root scope. The qualifier and parameters
 * are passed through unchanged.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import com.coloros.calendar.framework.dependeninjectability.injection.CaldavAccountBridge
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

fun KoinComponent.injectCaldavAccountBridge(
	qualifier: Qualifier? = null,
	parameters: (() -> ParametersHolder)? = null
): CaldavAccountBridge {
	return if (this is KoinScopeComponent) scope.get<CaldavAccountBridge>(qualifier, parameters)
	else {
		// Plain components have no scope of their own, so the registry's root scope is used.
		val scope = with(getKoin()) {
			scopeRegistry.rootScope
		}
		scope.get<CaldavAccountBridge>(qualifier, parameters)
	}
}
