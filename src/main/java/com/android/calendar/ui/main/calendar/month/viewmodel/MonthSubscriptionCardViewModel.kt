/*
 * Wraps a CardModel as a month-list item of type 306 and publishes it through an ObservableField
 * that a binding can watch, while forwarding the create, show, hide, subscribe, unsubscribe and
 * destroy callbacks to the model's card with logging. A layout-change listener debounces width
 * changes: each new width cancels the pending refresh and posts another one 50 ms later, so only
 * the last change in a burst republishes the model. updateCardModel swaps the wrapped model, and
 * onUniteCardDestroy runs hide, unsubscribe and destroy in that order and then detaches the
 * listener from the card view's grandparent.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import calendar.card.model.CardModel
import com.coloros.subscriptionplatform.manager.CardManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.Logger2

class MonthSubscriptionCardViewModel(viewModel: MonthFragmentViewModel, private var cardModel: CardModel) : BaseItemViewModel<MonthFragmentViewModel>(viewModel) {
    var cardOffset = -1
    var observableCardModel: ObservableField<CardModel> = ObservableField()
        private set
    var cardIndex = -1
    /**
     * Starts at -1, which no real width can equal, so the first layout pass always schedules a
     * refresh.
     */
    private var cardWidth = -1
    /**
     * Bound to the looper of the thread that constructs this item, so the delayed refreshes run on
     * that thread.
     */
    private val handler = Handler()
    /**
     * Keeps the last posted refresh so that a newer width change can cancel it before it runs.
     */
    private var pendingUpdate: Runnable? = null

    val layoutChangeListener =
        View.OnLayoutChangeListener { v, left, _, right, _, _, _, _, _ ->
            val newWidth = right - left
            // Only the horizontal size (right - left) matters here, so a pure move or a height
            // change does nothing.
            if (newWidth != cardWidth) {
                cardWidth = newWidth
                pendingUpdate?.run {
                    handler.removeCallbacks(this)
                }

                // Create a new pending update and post it with a delay
                pendingUpdate = Runnable {
                    refreshCardView()
                }
                // If the width becomes 1000 at 0 ms and 1080 at 20 ms, the first runnable is
                // removed and a single refresh runs at about 70 ms.
                handler.postDelayed(pendingUpdate!!, 50L)
            }
        }

    init {
        bindCardModel()
        itemType = 306
    }

    override fun getDisplayName(): String {
            // Appends the card model's string form to the base display name to build the item key.
            val result = super.getDisplayName() + cardModel
            Logger2.info(
                "CalendarGarsatiaTAG",
                "name:${cardModel.cardConfigInfo.name},key:$result,"
            )
            return result
        }

    /**
     * Evaluates to -1 when no model is held or its config info is null.
     */
    val cardType
        get() = observableCardModel.get()?.cardConfigInfo?.type ?: -1

    override fun onCardCreate() {
        Logger2.info(
            "CalendarCreateCardTAG",
            "onCreate:${cardModel.card}"
        )
        cardModel.card?.onCreate()
    }

    override fun onCardDestroy() {
        Logger2.info(
            "CalendarCreateCardTAG",
            "onDestroy:${cardModel.card}"
        )
        try {
            // Callbacks are unregistered by card type before any teardown, and the surrounding try
            // logs any failure instead of throwing it.
            CardManager.getInstance().unregisterCallbackById(cardModel.cardConfigInfo.type)
            // Card teardown runs on the main thread and happens synchronously when the caller is
            // already there.
            if (Looper.getMainLooper().thread == Thread.currentThread()) {
                cardModel.card?.run {
                    onDestroy()
                    // Cards of category 1 only receive onDestroy, and release and releaseView are
                    // skipped for them.
                    if (cardModel.cardConfigInfo.category != 1) {
                        Logger2.info(
                            "CalendarCreateCardTAG",
                            "release:${cardModel.card}"
                        )
                        release()
                        releaseView()
                    }
                }
            } else {
                // Not on the main thread: hand the teardown over to the main dispatcher
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    cardModel.card?.run {
                        onDestroy()
                        if (cardModel.cardConfigInfo.category != 1) {
                            release()
                            releaseView()
                        }
                    }
                }
            }

        } catch (e: Throwable) {
            Logger2.error(
                "CalendarCreateCardTAG",
                "onCardDestroy error:$e"
            )
        }
    }

    override fun onCardHide() {
        Logger2.info("CalendarCreateCardTAG", "onHide:${cardModel.card}")
        cardModel.card?.onHide()
    }

    override fun onCardShow() {
        Logger2.info(
            "CalendarCreateCardTAG",
            "onShow:${cardModel.card}"
        )
        cardModel.card?.onShow()
    }

    override fun onCardSubscribe() {
        Logger2.info(
            "CalendarCreateCardTAG",
            "onSubscribe:${cardModel.card}"
        )
        cardModel.card?.onSubscribe()
    }

    override fun onCardUnsubscribe() {
        Logger2.info(
            "CalendarCreateCardTAG",
            "onUnsubscribe:${cardModel.card}"
        )
        cardModel.card?.onUnsubscribe()
    }

    fun onUniteCardDestroy() {
        Logger2.info("CalendarCreateCardTAG", "onUniteCardDestroy")
        onCardHide()
        onCardUnsubscribe()
        onCardDestroy()
        ((cardModel.cardView.parent?.parent) as? ViewGroup)?.removeOnLayoutChangeListener(layoutChangeListener)
    }

    fun refreshCardView() {
        // ObservableField.set notifies only when the value changes, so notifyChange forces
        // observers to rebind even when the same instance is already held.
        observableCardModel.set(cardModel)
        observableCardModel.notifyChange()
    }

    fun updateCardModel(updateModel: CardModel) {
        Logger2.info("CalendarCreateCardTAG", "updateCardView:${updateModel.card}")
        cardModel = updateModel
        // Unlike refreshCardView, this notifies observers only when updateModel differs from the
        // held value.
        observableCardModel.set(updateModel)
    }

    private fun bindCardModel() {
        observableCardModel.set(cardModel)
    }

}
