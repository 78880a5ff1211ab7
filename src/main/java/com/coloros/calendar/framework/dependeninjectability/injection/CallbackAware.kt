/*
 * Lets an implementer hold a PushAbilityCallback; the defaults store nothing and return null.
 */
package com.coloros.calendar.framework.dependeninjectability.injection

import callback.PushAbilityCallback

interface CallbackAware {

  fun getCallback(): PushAbilityCallback? = null

  fun setCallback(callback: PushAbilityCallback) {}

}
