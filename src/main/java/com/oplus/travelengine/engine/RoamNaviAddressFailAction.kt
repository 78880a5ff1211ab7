/*
 * Reports failure code -1000 with its StatusMessages text to the status listener, then calls
 * NotionEngine.destroy.
 */
package com.oplus.travelengine.engine

import com.oplus.travelengine.listener.StatusListener
import core.StatusMessages

internal class RoamNaviAddressFailAction(private val statusListener: StatusListener) : () -> Unit {
    override fun invoke() {
        statusListener.onResult(-1000, StatusMessages.getMessage(-1000))
        NotionEngine.destroy()
    }
}
