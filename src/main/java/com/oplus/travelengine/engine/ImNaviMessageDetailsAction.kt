/*
 * Passes the listener to the car service's IM navigation message details request; does nothing
 * when no service is returned.
 */
package com.oplus.travelengine.engine

import com.oplus.travelengine.IImNaviMessageListener

internal class ImNaviMessageDetailsAction(private val listener: IImNaviMessageListener) : () -> Unit {
    override fun invoke() {
        CarServiceEngine.getCarService()?.getImNaviMessageDetails(listener)
    }
}
