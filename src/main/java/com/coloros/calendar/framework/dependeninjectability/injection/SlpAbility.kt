/*
 * Declares a text-parsing bridge: parse returns nothing and passes its result to callback, or
 * reports failure through errorCallback.
 */
package com.coloros.calendar.framework.dependeninjectability.injection

import android.content.Context

interface SlpAbility {

  fun init(context: Context)

  fun parse(text: String, callback: (String, String, Boolean, Int, Int) -> Unit, errorCallback: () -> Unit)

  fun getTimeMillis(date: String?, time: String?): Long

  fun destroy()
}
