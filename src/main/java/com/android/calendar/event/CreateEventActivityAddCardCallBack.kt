/*
 * Handles the result of a request to add a desktop card. The code is logged together with the card
 * data and wrapped in a CalendarResultCode. On success a flag is set and the event is saved
 * through the activity's view model; otherwise a toast shows the limit message for the card type.
 */
package com.android.calendar.event

import com.android.calendar.seedling.CarEventCardProvider
import com.coloros.calendar.app.event.eventcard.CardType
import com.oplus.assistantscreen.subscribe.ISubscribeCallBack
import com.oplus.assistantscreen.subscribe.SubscribeCardData
import log.Logger2
import app.ui.message.MessageHelper

internal class CreateEventActivityAddCardCallBack(private val data: SubscribeCardData, private val activity: CreateEventActivity, private val type: CardType) : ISubscribeCallBack {
    override fun callBack(result: Int) {
        Logger2.log("CreateEventActivity", "addDeskTopCard result: $result   $data")
        CalendarResultCode(result)
            .ifSuccess {
                handleAddSuccess(activity, this)
            }
            .ifNotSuccess {
                handleAddFailure(type, this)
            }
    }

    companion object {
        /** 添加桌面卡片成功后的逻辑 */
        private fun handleAddSuccess(
            activity: CreateEventActivity,
            result: CalendarResultCode
        ) {
            // The flag is raised before the save is triggered, so anything run by onSaveClick
            // already sees it as true.
            CarEventCardProvider.isAddQueueFlag = true
            (CreateEventActivity.getViewModelOf(activity) as CreateEventViewModel).onSaveClick()
        }

        /** 添加桌面卡片失败后的逻辑 */
        private fun handleAddFailure(
            type: CardType,
            result: CalendarResultCode
        ) {
            // The message depends on both the result code and the card type, so one failure code
            // can produce different text per type.
            MessageHelper.postToast(result.getLimitMessage(type))
        }
    }
}
