/*
 * A callback for IM navigation messages, each a code with its details.
 */
package imnavi

import com.oplus.travelengine.common.entity.ImNaviMessageDetails

fun interface ImNaviMessageListener {
    fun onImNaviMessage(code: Int, details: ImNaviMessageDetails)
}
