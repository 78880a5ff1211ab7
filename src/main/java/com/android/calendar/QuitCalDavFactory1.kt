package com.android.calendar

import com.coloros.calendar.framework.dependeninjectability.injection.CaldavAccountBridge
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import zt.a_2

// Resolves a CaldavAccountBridge from the component's own scope, or from the root scope otherwise.
class QuitCalDavFactory1(private val thisInject: KoinComponent, private val qualifier: a_2?, private val parameters: Function0<*>?) :
    Lambda<Any?>(0), Function0<Any?> {
    /**
     * The scope is picked on each invoke, so the lookup follows the component's type at call time;
     * a null qualifier or parameters pass as given.
     */
    override fun invoke(): Any? {
        val scope = (if ((thisInject is KoinScopeComponent)) thisInject.d() else thisInject.getKoin().j().d())
        return scope.e(CaldavAccountBridge::class, qualifier, parameters)
    }
}
