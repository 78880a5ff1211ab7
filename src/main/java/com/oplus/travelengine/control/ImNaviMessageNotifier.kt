/*
 * Delivers a fixed message code and details straight to a listener held directly, with no
 * reference wrapper.
 */
package com.oplus.travelengine.control

import com.oplus.travelengine.common.entity.ImNaviMessageDetails
import imnavi.ImNaviMessageListener

internal class ImNaviMessageNotifier(
    private val listener: ImNaviMessageListener,
    private val code: Int,
    private val details: ImNaviMessageDetails
) : () -> Unit {
    override fun invoke() {
        listener.onImNaviMessage(code, details)
    }
}
