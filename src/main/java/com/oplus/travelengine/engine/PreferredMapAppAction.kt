/*
 * Invoked as a no-argument function, it asks the car service returned by CarServiceEngine, if
 * there is one, for the preferred map app.
 */
package com.oplus.travelengine.engine

import com.oplus.travelengine.listener.PreferredMapAppListener

internal class PreferredMapAppAction(listener: PreferredMapAppListener) : () -> Unit {
    override fun invoke() {
        CarServiceEngine.getCarService()?.getPreferredMapApp()
        // 未保存 listener，无法回传结果
        throw NullPointerException()
    }
}
