/*
 * Reacts to the end of a delete. On success it requests an account sync when isExpApp is true,
 * sets a result with operation type 4, and invokes deleteFinishCallback. In every case it then
 * reports the delete type and sends the delete action.
 */
package com.coloros.calendar.app.event.eventinfo

import android.os.Bundle
import app.statistics.EventReporter
import com.android.calendar.event.AccountSyncHelper
import com.platform.usercenter.BaseApp
import log.Logger2

/**
 * 事件删除完成后的回调
 */
class DeleteFinishListener(
    private val deleteType: Int,
    private val model: EventInfoViewModel
) : EventInfoToggleListener {
    override fun onCheckedChanged(isFinish: Boolean) {
        Logger2.log(
            "EventInfoViewModel",
            "onDeleteFinish, isFinish: $isFinish, deleteType:$deleteType"
        )
        if (isFinish) {
            if (model.isExpApp()) {
                // A missing calendar gives an empty account name for the sync request.
                val accountName = model.mEditEventModel.calendar?.accountName ?: ""
                AccountSyncHelper.requestSync(accountName)
            }
            val bundle = Bundle()
            bundle.putInt("BUNDLE_KEY_OPERATION_TYPE", 4)
            model.setResult(bundle)
            model.deleteFinishCallback?.invoke()
        }
        EventReporter.reportEventInfoDelete(BaseApp.mContext, deleteType)
        model.sendEventDeleteAction()
    }
}
