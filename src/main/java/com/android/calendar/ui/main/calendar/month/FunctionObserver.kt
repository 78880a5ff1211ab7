/*
 * Wraps a plain function as a LiveData Observer that passes each value to it, with equality and
 * hash taken from the wrapped function.
 */
package com.android.calendar.ui.main.calendar.month

import androidx.lifecycle.Observer

internal class FunctionObserver<T>(
    private val function: (T) -> Unit
) : Observer<T> {

    override fun equals(other: Any?): Boolean {
        return other is FunctionObserver<*> && function == other.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(value: T) {
        function(value)
    }
}
