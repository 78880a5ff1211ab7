/*
 * Passes the listener to the car service from CarServiceEngine for registration; skipped when no
 * service is returned.
 */
package com.oplus.travelengine.engine

import com.oplus.travelengine.IImNaviMessageListener

/**
 * 注册 im 消息监听
 */
internal class RegisterImNaviMessageListenerAction(private val listener: IImNaviMessageListener) : () -> Unit {
    override fun invoke() {
        CarServiceEngine.getCarService()?.registerImNaviMessageListener(listener)
    }
}
