/*
 * Invoked as a no-argument function, it asks the car service returned by CarServiceEngine, if
 * there is one, for the IM notification config.
 */
package com.oplus.travelengine.engine

import config.NotificationConfigListener

internal class ImNotificationConfigAction(listener: NotificationConfigListener) : () -> Unit {
    override fun invoke() {
        CarServiceEngine.getCarService()?.getImNotificationConfig()
        // 未保存 listener，无法回传结果
        throw NullPointerException()
    }
}
