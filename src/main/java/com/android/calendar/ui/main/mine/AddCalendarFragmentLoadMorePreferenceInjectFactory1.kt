/*
 * Packages a lazy Koin lookup of CaldavAccountBridge as a no-argument function. The scope is
 * picked and the bridge fetched on every invoke, using the qualifier and parameter supplier given
 * at construction.
 */
package com.android.calendar.ui.main.mine

import com.coloros.calendar.framework.dependeninjectability.injection.CaldavAccountBridge
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AddCalendarFragmentLoadMorePreferenceInjectFactory1(
  private val thisInject: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?
) : Lambda<Any?>(0), () -> Any? {
  // Resolves the bridge from the component's own scope, or from the root scope otherwise.
  override fun invoke(): Any? {
    val scope = if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope
    // Koin's get throws when no matching definition exists, so callers never receive null for a
    // missing bridge.
    return scope.get(CaldavAccountBridge::class, qualifier, parameters)
  }
}
