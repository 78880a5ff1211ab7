/*
 * Looks up a ContactsBirthdayBridge through Koin for any KoinComponent, passing along an optional
 * qualifier and lazily supplied parameters.
 */
package com.android.calendar.seedling.countdowncard

import com.coloros.calendar.framework.dependeninjectability.injection.ContactsBirthdayBridge
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

fun contactsUriInjectFactory(
    thisInject: KoinComponent,
    qualifier: Qualifier? = null,
    parameters: (() -> ParametersHolder)? = null,
): ContactsBirthdayBridge {
    // A KoinScopeComponent resolves from its own scope. Any other component falls back to the Koin
    // root scope, so a plain component never sees scope-only definitions.
    val scope = if (thisInject is KoinScopeComponent) {
        thisInject.scope
    } else {
        thisInject.getKoin().scopeRegistry.rootScope
    }
    return scope.get<ContactsBirthdayBridge>(
        clazz = ContactsBirthdayBridge::class,
        qualifier = qualifier,
        parameters = parameters,
    )
}
