/*
 * Adapts a plain function into a lifecycle Observer that hands each changed value straight to it.
 */
package com.coloros.calendar.app.event.eventinfo

import androidx.lifecycle.Observer

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function (value)
    }
}
