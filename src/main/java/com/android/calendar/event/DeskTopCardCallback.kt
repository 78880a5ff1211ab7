/*
 * Receives the result of adding a desk top card and logs it with the card data. A success result
 * sets the car event card queue flag and triggers the view model's save. A failure result posts a
 * toast with the limit message for the card type.
 */
package com.android.calendar.event

import com.android.calendar.seedling.CarEventCardProvider
import com.coloros.calendar.app.event.eventcard.CardType
import com.oplus.assistantscreen.subscribe.ISubscribeCallBack
import com.oplus.assistantscreen.subscribe.SubscribeCardData
import log.Logger2 as Logger
import app.ui.message.MessageHelper

/**
 * Handles the result of adding a desk top card: saves the event on success,
 * otherwise shows the limit message for the card type.
 */
class DeskTopCardCallback(
    private val data: SubscribeCardData,
    private val fragment: CreateEventFragment,
    private val type: CardType
) :
    ISubscribeCallBack {
    override fun callBack(result: Int) {
        Logger.info(
            "CreateEventFragment", "addDeskTopCard result: " + result + " " + this.data
        )
        CalendarResultCode(result).ifSuccess {
            onAddCardSuccess(fragment, this)
        }.ifNotSuccess {
            onAddCardFailure(type, this)
        }
    }

    private fun onAddCardSuccess(
        createEventFragment: CreateEventFragment,
        calendarResultCode: CalendarResultCode
    ) {
        // The flag is set before onSaveClick runs, so it is already true during the save.
        CarEventCardProvider.isAddQueueFlag = true
        (CreateEventFragment.getBaseViewModel(createEventFragment) as CreateEventViewModel)
            .onSaveClick()
    }

    /**
     * The toast text depends on both the result code and the card type.
     */
    private fun onAddCardFailure(cardType: CardType, it: CalendarResultCode) {
        MessageHelper.postToast(
            it.getLimitMessage(
                cardType
            )
        )
    }
}
