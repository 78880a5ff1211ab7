/*
 * Declares what a host container offers: background color, enabled state, named actions, result
 * display and a Context.
 */
package app.host

import android.content.Context

interface HostContainer {
    fun setBackgroundColor(color: Int)
    fun setEnabledState(enabled: Boolean)
    fun runAction(actionName: String, action: () -> Unit)
    fun showResult(result: Any, resultType: String)
    fun getContext(): Context
}
