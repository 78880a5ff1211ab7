/*
 * Wraps one subscription-platform card from a RecommendCardInfo as an item in the month calendar
 * list, forwarding list lifecycle events to the card and handling the close and subscribe actions
 * on it. Both closeRecommend and subscribeRecommend act on the first
 * MonthRecommendInternetServiceItemViewModel in the parent's observable list. They record the
 * chosen card's code in its dismissedTypes, then remove that card, or clear the parent's banner
 * cache when it was the last one, and finally notify the parent. saveRecommendRecord keeps close
 * counts per card type through BannerDataUtils, and onCardDestroy runs the card teardown on the
 * main thread.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import android.os.Looper
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import app.util.AppContextHolder
import calendar.card.model.CardModel
import calendar.card.model.RecommendCardInfo
import log.Logger2
import calendar.settings.CalendarPreferences
import com.android.calendar.ui.main.calendar.month.banner.BannerDataUtils
import com.android.calendar.ui.main.calendar.month.banner.RecommendDataEntity
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.subscriptionplatform.manager.CardManager
import com.coloros.subscriptionplatform.view.NetCardModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MonthInternetServiceItemViewModel(
    viewModel: MonthFragmentViewModel,
    val data: RecommendCardInfo?
) : BaseItemViewModel<MonthFragmentViewModel>(viewModel) {

    private val cardViewType = 103

    override fun getDisplayName(): String {
        // The key is the parent's display name followed by the string form of cardItem, so two
        // items with equal base names still differ when their card models print differently.
        val key = "${super.getDisplayName()}$cardItem"
        Logger2.info(
            "MonthInternetServiceItemViewModel",
            "getKey, name: ${cardItem?.cardConfigInfo?.name}, key: $key"
        )
        return key
    }

    val cardItemObservable = ObservableField<CardModel>()
    /**
     * Both fields are fixed once in init from data and stay null when data is null, which makes
     * every card call below a no-op.
     */
    val cardItem: CardModel?
    val netCardModel: NetCardModel?

    init {
        // Assigned before refreshCardItem so the item type is in place before the observable first
        // carries a card.
        itemType = 206
        cardItem = data?.cardModel
        netCardModel = data?.netCardModel
        refreshCardItem()
    }

    /**
     * 获取卡片类型
     */
    fun getCardType(): Int = cardItemObservable.get()?.cardConfigInfo?.type ?: -1

    fun refreshCardItem() {
        // Publishes cardItem to the observable so bound views pick it up; init calls this once,
        // and a later call re-sends the same model.
        cardItemObservable.set(cardItem)
    }

    fun closeRecommend(position: Int) {
        (viewModel.observableList.snapshot().filterIsInstance<MonthRecommendInternetServiceItemViewModel>()).also { items ->
            if (items.isEmpty()) return
            items[0].also {
                // The size is read before any removal, so the parent is told the count the
                // carousel had when the close was tapped.
                val size = it.itemsLiveData.value?.size
                // Must run before removeCard because it looks up the card at position in the same
                // list.
                saveRecommendRecord(it, position)
                // 记录已经删除的卡片类型
                it.dismissedTypes.add(it.itemsLiveData.value?.get(position)?.netCardModel?.cardCode?.toInt() ?: -1)
                // When the carousel list is null nothing past this point happens; with three
                // cards, closing position 1 calls removeCard(1) and onCloseClick(this, 3), while
                // with one card the banner cache is cleared instead.
                size?.also { count ->
                    if (count > 1) {
                        it.removeCard(position)
                    } else {
                        viewModel.clearBannerCardCache()
                    }
                    viewModel.onCloseClick(this, count)
                }
            }
        }
    }

    // 卡片onCreate
    override fun onCardCreate() {
        Logger2.info(
            "MonthInternetServiceItemViewModel",
            "onCardCreate: ${cardItem?.card}"
        )
        cardItem?.card?.onCreate()
    }

    // 卡片onDestroy
    override fun onCardDestroy() {
        Logger2.info("MonthInternetServiceItemViewModel", "onCardDestroy: ${cardItem?.card}")
        runCatching {
            // The callback is unregistered by the card's config type, or -1 when there is none.
            CardManager.getInstance().unregisterCallbackById(cardItem?.cardConfigInfo?.type ?: -1)
            // Card teardown touches views, so it runs directly on the main thread or is posted to
            // Dispatchers.Main in the parent's scope.
            if (Looper.getMainLooper().thread == Thread.currentThread()) {
                cardItem?.card?.also { card ->
                    card.onDestroy()
                    // Cards whose config category is 1 are destroyed but keep their resources and
                    // view; every other card, including one with no config, is also released.
                    if (cardItem == null ||
                        cardItem?.cardConfigInfo == null ||
                        cardItem?.cardConfigInfo?.category != 1) {
                        Logger2.info("MonthInternetServiceItemViewModel", "onCardDestroy, release: ${cardItem?.card}")
                        card.release()
                        card.releaseView()
                    }
                }
            } else {
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    cardItem?.card?.also { card ->
                        card.onDestroy()
                        if (cardItem == null ||
                            cardItem?.cardConfigInfo == null ||
                            cardItem?.cardConfigInfo?.category != 1) {
                            card.release()
                            card.releaseView()
                        }
                    }
                }
            }
        }.onFailure { error ->
            Logger2.error(
                "MonthInternetServiceItemViewModel", "onCardDestroy, error: ${error.message}"
            )
        }
    }

    // 卡片onHide
    override fun onCardHide() {
        Logger2.info("MonthInternetServiceItemViewModel", "onCardHide: ${cardItem?.card}")
        cardItem?.card?.onHide()
    }

    // 卡片onShow
    override fun onCardShow() {
        Logger2.info("MonthInternetServiceItemViewModel", "onCardShow: ${cardItem?.card}")
        cardItem?.card?.onShow()
    }

    // 卡片onSubscribe
    override fun onCardSubscribe() {
        Logger2.info("MonthInternetServiceItemViewModel", "onCardSubscribe: ${cardItem?.card}")
        cardItem?.card?.onSubscribe()
    }

    // 卡片onUnsubscribe
    override fun onCardUnsubscribe() {
        Logger2.info("MonthInternetServiceItemViewModel", "onCardUnsubscribe: ${cardItem?.card}")
        cardItem?.card?.onUnsubscribe()
    }

    /**
     * 点击卡片关闭按钮时记录推荐卡片的关闭次数
     */
    fun saveRecommendRecord(recommendData: MonthRecommendInternetServiceItemViewModel, position: Int) {
        // Yields null when the list or the item at position is missing, and then nothing is
        // recorded.
        val haveData = recommendData.itemsLiveData.value?.get(position)
        haveData?.apply {
            // A null entity list also skips recording; an empty list gets a first entity for the
            // card type with count 1 and the current time.
            val recommendDataList = BannerDataUtils.getRecommendDataEntityList()
            recommendDataList?.apply {
                if (this.size == 0) {
                    BannerDataUtils.addRecommendDataEntity(
                        RecommendDataEntity(
                            haveData.getCardType(), System.currentTimeMillis(), 1
                        )
                    )
                    Logger2.info(
                        "MonthInternetServiceItemViewModel",
                        "saveRecommendNotInsert, first save"
                    )
                } else {
                    // The type comes from the carousel card at position, not from this item's own
                    // card.
                    val haveEntity = BannerDataUtils.findEntityById(haveData.getCardType())
                    haveEntity?.apply {
                        // An existing count of 2 becomes 3; the entity is updated in memory and
                        // then persisted with the new count and time.
                        val closeCount = haveEntity.count + 1
                        haveEntity.apply {
                            count = closeCount
                        }
                        Logger2.info(
                            "MonthInternetServiceItemViewModel",
                            "saveRecommendNotInsert, count = ${haveEntity.count}"
                        )
                        BannerDataUtils.updateRecommendDataEntity(
                            haveEntity, closeCount, System.currentTimeMillis()
                        )
                    } ?: run {
                        Logger2.info(
                            "MonthInternetServiceItemViewModel",
                            "saveRecommendNotInsert, haveEntity is null"
                        )
                        // A type not yet stored starts its own entity with count 1.
                        BannerDataUtils.addRecommendDataEntity(
                            RecommendDataEntity(
                                haveData.getCardType(), System.currentTimeMillis(), 1
                            )
                        )
                    }
                }
            }
        }
    }

    fun subscribeWithAgreement(position: Int) {
        // Only this card code needs the internet agreement; if the preference is not yet accepted,
        // the parent receives a callback that subscribes after the dialog, otherwise subscription
        // happens at once.
        if (netCardModel?.cardCode.equals("100364") && !CalendarPreferences.instance.agreeInternet) {
            viewModel.showAgreeWeatherDialog.value = {
                subscribeRecommend(position)
            }
        } else {
            subscribeRecommend(position)
        }
    }

    fun subscribeRecommend(position: Int) {
        (viewModel.observableList.snapshot().filterIsInstance<MonthRecommendInternetServiceItemViewModel>()).also { items ->
            if (items.isEmpty()) return
            items[0].also {
                val size = it.itemsLiveData.value?.size

                //需要在删除之前获取cardCode
                it.dismissedTypes.add(it.itemsLiveData.value?.get(position)?.netCardModel?.cardCode?.toInt() ?: -1)
                size?.also { count ->
                    if (count > 1) {
                        it.removeCard(position)
                    } else {
                        viewModel.clearBannerCardCache()
                    }

                    val application = AppContextHolder.getApplication()
                    // Reports the click with this item's card name, not the carousel card's, and
                    // uses the count captured before removal.
                    DataReport.reportCardClickWithState(
                        application, cardItem?.cardConfigInfo?.name, "5", "1", null, "1"
                    )
                    viewModel.onSubscribeClick(this, count)
                }
            }
        }
    }

    fun subscribeMore(position: Int) {
        // Delegates to the parent with this item; position is not used.
        viewModel.onSubscribeMoreClick(this)
    }

    companion object
}
