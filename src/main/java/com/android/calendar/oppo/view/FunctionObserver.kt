/*
 * Adapts a Kotlin function with a nullable parameter into a LiveData Observer, so each observed
 * value is passed to that function; equality and hashing both come from the wrapped function.
 */
package com.android.calendar.oppo.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: kotlin.Function1<T?, Unit>) :
    Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    // Equal to any other function-backed observer wrapping the same function
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            functionDelegate == other.functionDelegate
        } else false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    /**
     * Passes the value straight through, and the nullable parameter type means a null emission
     * reaches the function as is.
     */
    override fun onChanged(it: T) {
        function.invoke(it)
    }
}
