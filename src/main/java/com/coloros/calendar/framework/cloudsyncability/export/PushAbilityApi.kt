/*
 * Holds one push callback in a process-wide object. setCallback replaces any earlier callback, and
 * getCallback returns null until one is set.
 */
package com.coloros.calendar.framework.cloudsyncability.export

import com.coloros.calendar.framework.dependeninjectability.injection.CallbackAware

import callback.PushAbilityCallback

object PushAbilityApi : CallbackAware {
    private var pushAbilityCallback: PushAbilityCallback? = null
    override fun setCallback(callback: PushAbilityCallback) {
        pushAbilityCallback = callback
    }

    override fun getCallback(): PushAbilityCallback? {
        return pushAbilityCallback
    }
}
