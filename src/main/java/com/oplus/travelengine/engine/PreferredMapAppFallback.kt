/*
 * Invoked as a no-argument function, its body neither calls the listener nor contacts the car
 * service.
 */
package com.oplus.travelengine.engine

import com.oplus.travelengine.listener.PreferredMapAppListener

internal class PreferredMapAppFallback(listener: PreferredMapAppListener) : () -> Unit {
    override fun invoke() {
        // 未保存 listener，无法回传结果
        throw NullPointerException()
    }
}
