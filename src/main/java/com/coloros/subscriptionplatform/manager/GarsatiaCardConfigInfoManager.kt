/*
 * Creates and subscribes to cards and caches the card configs pushed by an injected CardService.
 * registerCardConfigCallback hands one fixed lambda to the service. Each config list that arrives
 * through it is cached, logged, posted through BraveZaBus and passed to the current listener.
 * createCard builds a CardViewInfo, then has the service create a CardView, moves it through
 * subscribe and create, and loads it, once at first and again on each UI data push. Subscribe and
 * unsubscribe write through CardConfigDbImpl in coroutines on Dispatchers.IO, launched from the
 * MainScope this class delegates to.
 */
package com.coloros.subscriptionplatform.manager

import android.content.Context
import android.os.Bundle
import android.view.View
import calendar.card.model.CardModel
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.subscriptionplatform.room.CardConfigDbImpl
import com.coloros.subscriptionplatform.view.NetCardModel
import com.oplus.channel.server.utils.ServerDI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import log.Logger2 as Logger
import garsatia.app.CardLoadCallback
import garsatia.app.CardView
import garsatia.app.UIDataInterceptor
import garsatia.app.bean.CardConfigInfo
import garsatia.app.bean.CardViewInfo
import garsatia.app.bean.Entrance
import garsatia.app.bean.GarsatiaUIData
import app.braveza.BraveZaBus

class GarsatiaCardConfigInfoManager : GarsatiaCardManager, CoroutineScope by MainScope() {

    companion object

    /**
     * The latest card config list received from the service proxy.
     */
    @get:JvmName("cachedCardConfigs")
    private var cardConfigs: List<CardConfigInfo>? = null

    private var cardConfigListener: ((List<CardConfigInfo>) -> Unit)? = null
    /**
     * Nullable injection: when no CardService is provided, every proxy call below quietly does
     * nothing, and getCardConfig returns null.
     */
    private val serviceProxy: CardService? = ServerDI.injectNullable<CardService>()

    // Registered with the service proxy; forwards the configs to cardConfigListener.
    private val serviceProxyCallback: (List<CardConfigInfo>) -> Unit = { list ->
        onCardConfigsReceived(list)
    }

    override fun getCardConfig(context: Context, cardId: Int): CardConfigInfo? {
        return serviceProxy?.getCardConfig(context, cardId)
    }

    override fun registerCardConfigCallback(
        context: Context, cardConfigCallback: ((List<CardConfigInfo>) -> Unit)?
    ) {
        Logger.i("CalendarGarsatiaTAG", "registerServiceProxyCardCallback")
        // The listener is stored before registering with the service, so configs delivered from
        // then on are forwarded to it.
        this.cardConfigListener = cardConfigCallback
        serviceProxy?.registerCardConfigCallback(context, serviceProxyCallback)
    }

    /**
     * Stays null until the first config list arrives through serviceProxyCallback.
     */
    override fun getCardConfigs() = cardConfigs

    override fun unSubscribeCard(context: Context, cardId: Int) {
        launch(Dispatchers.IO) {
            CardConfigDbImpl.unSubscribeCard(context, cardId)
            // The database change and this post run in order on the same IO coroutine, so the post
            // happens only after the unsubscribe write returns.
            BraveZaBus.postCardConfigs(ArrayList())
        }
    }

    override fun unregisterCardConfigCallback(context: Context) {
        Logger.i("CalendarGarsatiaTAG", "unRegisterServiceProxyCardCallback")
        // The same serviceProxyCallback instance that was registered is passed here, so the
        // service can match the registration it holds.
        serviceProxy?.unregisterCardConfigCallback(context, serviceProxyCallback)
        cardConfigListener = null
    }

    override fun createCard(
        context: Context,
        cardId: Int,
        preview: Boolean,
        cardConfigInfo: CardConfigInfo,
        successCallBack: (CardModel) -> Unit,
        cardCreateAction: ((CardView?) -> Unit)
    ) {
        try {
            CardViewInfo(
                Entrance.CALENDAR,
                cardConfigInfo.type,
                cardId,
                Entrance.CALENDAR.host,
                CardInfoMapper.toCardCategory(cardConfigInfo.category),
                cardConfigInfo.size,
                instantCardUrl = cardConfigInfo.instantCardUrl ?: "",
                serviceId = cardConfigInfo.serviceId ?: "",
                isPreviewCard = preview
            ).let { cardViewInfo ->
                val cardView = serviceProxy?.createCard(context, cardViewInfo)
                Logger.i("CalendarCreateCardTAG", "createCard, prepare create card:$cardView")
                // Lifecycle order is onSubscribe then onCreate, and both come before the caller
                // sees the view. cardCreateAction runs even when cardView is null.
                cardView?.onSubscribe()
                cardView?.onCreate()
                cardCreateAction.invoke(cardView)
                if (cardView != null) {
                    // Each UI data push reloads the card with that data, and successCallBack runs
                    // again for every load that finishes.
                    cardView.setUIDataInterceptor(object : UIDataInterceptor {
                        override fun intercept(garsatiaUiData: GarsatiaUIData): Boolean {
                            Logger.i("CalendarCreateCardTAG", "createCard, onReceiveUIData:$garsatiaUiData")
                            cardView.loadCard(garsatiaUiData, cardConfigInfo, preview, successCallBack)
                            return false
                        }
                    })
                }
                Logger.i("CalendarCreateCardTAG", "createCard, load card:$cardView")
                // First load, without UI data, so the bundle holds only the size keys on tablet or
                // fold devices.
                cardView?.loadCard(null, cardConfigInfo, preview, successCallBack)
            }
        } catch (e: Throwable) {
            // Any exception during setup is only logged, so successCallBack is never called for
            // this card.
            Logger.e("CalendarCreateCardTAG", "createCard, error:${e.message}")
        }
    }
 
    override fun subscriptionCard(
        context: Context, cardConfigInfo: CardConfigInfo, netCardModel: NetCardModel
    ) {
        launch(Dispatchers.IO) {
            CardConfigDbImpl.subscribeCard(
                context, CardInfoMapper.toCardModel(cardConfigInfo, netCardModel)
            )
            BraveZaBus.postCardConfigs(ArrayList())
        }
    }
 
    override fun subscriptionCardWithCallBack(
        context: Context,
        cardConfigInfo: CardConfigInfo,
        netCardModel: NetCardModel,
        callback: (() -> Unit)?
    ) {
        launch(Dispatchers.IO) {
            CardConfigDbImpl.subscribeCard(
                context, CardInfoMapper.toCardModel(cardConfigInfo, netCardModel)
            )
            // Unlike subscriptionCard, this posts nothing to BraveZaBus. The callback runs on the
            // IO coroutine once the write returns, not on the main thread.
            callback?.invoke()
        }
    }

    private fun onCardConfigsReceived(list: List<CardConfigInfo>) {
        try {
            // The identity map builds a new list, so the cache does not share the caller's list
            // object.
            this.cardConfigs = list.map { card ->
                card
            }
            val serviceIds = StringBuilder()
            this.cardConfigs?.forEach { card ->
                serviceIds.append(card.serviceId)
                // Every id is followed by a comma, so ids a and b log as "a,b,". A null serviceId
                // is appended as "null".
                serviceIds.append(",")
            }
            Logger.i("CalendarGarsatiaTAG", "Request to UMS data serviceId:$serviceIds")
            // The bus post comes before the listener. If it throws, the catch below logs the error
            // and the listener is not called.
            BraveZaBus.postUmsRefresh(list)
            cardConfigListener?.invoke(list)
        } catch (e: Throwable) {
            Logger.e("CalendarGarsatiaTAG", "cardConfigCallback error:${e.message}")
        }
    }

    private fun CardView.loadCard(
        uiData: GarsatiaUIData?,
        cardConfigInfo: CardConfigInfo,
        preview: Boolean,
        function: (cardModel: CardModel) -> Unit
    ) {
        try {
            Logger.i("CalendarCreateCardTAG", "onPreview loadCard:$this")
            val bundle = Bundle()
            uiData?.let {
                bundle.putString("key_ui_data", it.toJsonString())
            }
            // Only tablet or fold devices pass the container size, taken from CardManager.
            if (CommonUtils.isTablet() || CommonUtils.hasFoldDisplay()) {
                bundle.putInt("key_instant_container_width", CardManager.getInstance().getCardWidth())
                bundle.putInt("key_instant_container_height", CardManager.getInstance().getCardHeight())
            }
            this.load(bundle, object : CardLoadCallback {
                override fun onLoadFinished(view: View) {
                    // onShow runs before the CardModel is built. The model captures the config,
                    // this CardView, the loaded view and the current time in milliseconds.
                    this@loadCard.onShow()
                    CardModel(cardConfigInfo, this@loadCard, view, System.currentTimeMillis()).apply {
                        Logger.i(
                            "CalendarCreateCardTAG",
                            "create card success, onShow: ${this.cardConfigInfo.name},card:${this@loadCard}"
                        )
                        function.invoke(this)
                    }
                }

                override fun onError(code: Int, message: String) {
                    Logger.i("CalendarCreateCardTAG", "create card error:$code, $message, ${this@loadCard}")
                    // On a load error, the card is torn down in reverse lifecycle order:
                    // unsubscribe, hide, destroy. The success callback is not called.
                    this@loadCard.onUnsubscribe()
                    this@loadCard.onHide()
                    this@loadCard.onDestroy()
                }
            })
        } catch (e: Throwable) {
            Logger.e("CalendarCreateCardTAG", "loadCard error:${e.message}")
        }
    }
}
