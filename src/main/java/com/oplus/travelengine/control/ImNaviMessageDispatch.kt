/*
 * Wraps one IM navigation message code and its details as a no-argument function that hands them
 * to the listener behind a CallbackReference.
 */
package com.oplus.travelengine.control

import com.oplus.travelengine.common.entity.ImNaviMessageDetails
import com.oplus.travelengine.listener.CallbackReference
import imnavi.ImNaviMessageListener

internal class ImNaviMessageDispatch(
    private val reference: CallbackReference<ImNaviMessageListener>,
    private val code: Int,
    private val details: ImNaviMessageDetails
) : () -> Unit {
    override fun invoke() {
        // The listener passed to the lambda may be null, and the safe call skips it.
        reference.consume(false) {
            it?.onImNaviMessage(code, details)
        }
    }
}
