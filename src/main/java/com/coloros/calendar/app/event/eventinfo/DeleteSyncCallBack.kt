/*
 * Completes a server-side delete of a shared event. Both outcomes hide the syncing dialog. Success
 * goes on to the local delete with the saved type, while an error only shows a network-failure
 * toast and skips the local delete.
 */
package com.coloros.calendar.app.event.eventinfo

import app.ui.message.MessageHelper
import com.coloros.calendar.foundation.networklib.sharenet.bean.BizResult
import com.coloros.calendar.foundation.networklib.sharenet.interfaces.BizCallBack
import com.oplus.calendar.R

class DeleteSyncCallBack(
    private val model: EventInfoViewModel,
    private val deleteType: Int
) : BizCallBack<BizResult<Void>> {
    override fun onSuccess(data: BizResult<Void>?) {
        model.showDeleteSyncingDialog.value = false
        model.deleteEventAndSetResultFinish(deleteType)
    }

    override fun onError(errorCode: Int, msg: String?) {
        model.showDeleteSyncingDialog.value = false
        MessageHelper.showToastById(R.string.handle_failed_network_error)
    }
}
