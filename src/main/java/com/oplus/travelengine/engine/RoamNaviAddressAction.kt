/*
 * When invoked, it posts NotionEngine.showNaviDialog with the stored context, address and listener
 * to the main thread, because the dialog is UI. It then calls NotionEngine.destroy on the calling
 * thread.
 */
package com.oplus.travelengine.engine

import android.content.Context
import com.oplus.travelengine.common.entity.AddressInfo
import com.oplus.travelengine.common.utils.ThreadUtils
import com.oplus.travelengine.listener.StatusListener

internal class RoamNaviAddressAction(
        private val context: Context,
        private val address: AddressInfo,
        private val statusListener: StatusListener
    ) : () -> Unit {
    override fun invoke() {
        ThreadUtils.runOnMainThread {
            NotionEngine.showNaviDialog(context, address, statusListener)
        }
        NotionEngine.destroy()
    }
}
