/*
 * Declares a start call and an enabled check for a single toggle.
 */
package com.coloros.calendar.framework.dependeninjectability.injection

interface ToggleBridge {

    fun start()

    fun isEnabled(): Boolean

}
