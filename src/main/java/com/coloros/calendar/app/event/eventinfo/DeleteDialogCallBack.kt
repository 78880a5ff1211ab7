/*
 * Handles the user's choice in the delete dialog. The choice is first forwarded to
 * onDeleteTypeSelectCallback. For type 2, countdown cards are also cleared in the background.
 * Haptic feedback follows. A shared event is then deleted on the server first, and
 * DeleteSyncCallBack finishes the local delete; any other event is deleted locally at once.
 * Cancelling only forwards a dismiss to the view model's callback.
 */
package com.coloros.calendar.app.event.eventinfo

import androidx.lifecycle.viewModelScope
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.event.eventcard.dao.CardCountdownDatabase
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.widget.bottomsheetdialog.DeleteDialogFactory
import com.platform.usercenter.BaseApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.Logger2
import repository.CalendarRepository

class DeleteDialogCallBack(
    private val model: EventInfoViewModel,
    private val repository: CalendarRepository
) : DeleteDialogFactory.DeleteDialogListener() {

    override fun onDelete(deleteType: Int) {
        Logger2.log("EventInfoViewModel", "deleteCallBack: $deleteType")
        model.onDeleteTypeSelectCallback?.onPositionChanged(deleteType)
        // For type 2 only, countdown rows linked to the event id are removed on the IO dispatcher.
        // This work runs concurrently with the delete below, not before it.
        if (deleteType == 2) {
            model.viewModelScope.launch(Dispatchers.IO) {
                // If the entity or its event id is null, nothing is removed.
                this@DeleteDialogCallBack.entity?.eventId?.toLong()?.let {
                    CardCountdownDatabase.getInstance(BaseApp.mContext)
                        .cardCountdownDao()
                        .deleteByEventId(it)
                }
            }
        }
        if (CalendarUtils2.isLinearmotorSupported(BaseApp.mContext) && CalendarUtils2.isHapticFeedbackEnabled(
                BaseApp.mContext
            )
        ) {
            CalendarUtils2.vibrate(BaseApp.mContext)
        }
        // The server path is taken only when the event counts as shared and the module is visible.
        // The syncing dialog stays up until DeleteSyncCallBack hides it.
        if (model.isShareEvent(
                this@DeleteDialogCallBack.entity?.event?.isShare,
                this@DeleteDialogCallBack.entity?.event?.isOwner,
                this@DeleteDialogCallBack.entity?.event?.calendar?.isOwner
            ) &&
            CalendarUtils2.isModuleVisible(CustomBaseApplication.getApplication())
        ) {
            model.showDeleteSyncingDialog.value = true
            repository.deleteSharedEventOnServer(
                CustomBaseApplication.getApplication(),
                this@DeleteDialogCallBack.entity?.event?.syncId,
                DeleteSyncCallBack(model, deleteType)
            )
        } else {
            model.deleteEventAndSetResultFinish(deleteType)
        }
    }

    override fun onCancel() {
        model.onDeleteTypeSelectCallback?.onDismiss()
    }
}
