/*
 * Wraps a one-argument function as a LiveData Observer that forwards each changed value to it.
 */
package com.android.calendar.ui.main.calendar

import androidx.lifecycle.Observer
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

class LiveDataFunctionObserver(function: Function1<Any?, Unit>) :
    Observer<Any?>, FunctionAdapter {
    /**
     * Two observers are equal when both are Observer and FunctionAdapter wrapping the same
     * function, so removing an observer built around the same lambda matches the registered one;
     * hashCode follows the same delegate.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    private val function = function

    override fun onChanged(p0: Any?) {
        function.invoke(p0)
    }
}
