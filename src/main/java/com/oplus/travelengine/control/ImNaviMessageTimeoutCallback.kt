/*
 * A single shared handler that logs the time-out and gives the listener, when not null, a freshly
 * built default details object.
 */
package com.oplus.travelengine.control

import com.oplus.travelengine.common.entity.ImNaviMessageDetails
import com.oplus.travelengine.common.utils.EngineLogUtil
import imnavi.ImNaviMessageListener

internal object ImNaviMessageTimeoutCallback : (ImNaviMessageListener?) -> Unit {
    override fun invoke(listener: ImNaviMessageListener?) {
        EngineLogUtil.i("ImNaviMessageControl", "get IM navi message details time out!")
        // -6 is the time-out result code
        listener?.onImNaviMessage(-6, ImNaviMessageDetails())
    }
}
