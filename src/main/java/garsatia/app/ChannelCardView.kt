package garsatia.app

import android.content.Context
import android.os.Bundle
import garsatia.app.bean.CardViewInfo
import garsatia.app.bean.Configuration
import garsatia.app.bean.GarsatiaUIData
import garsatia.app.manager.CardManagerProxy
import garsatia.app.manager.ServiceManagerProxy
import garsatia.app.manager.model.CardAction
import garsatia.foundation.utils.LogConstants

/**
 * A card whose data comes from its service over the data channel: its life-cycle steps go to the
 * card server as actions ("life_circle"), the UI data that the server sends goes to the host's
 * interceptor. The engine that draws the card is the subclass's.
 */
abstract class ChannelCardView(
    serviceManagerProxy: ServiceManagerProxy,
    protected val context: Context,
    protected val cardViewInfo: CardViewInfo,
    protected val configuration: Configuration,
    protected val randomKey: String
) : CardView {
    private val cardManagerProxy = CardManagerProxy(serviceManagerProxy)
    private var interceptor: UIDataInterceptor? = null
    protected val cardUniqueKey = "${cardViewInfo.type}&${cardViewInfo.cardId}&${cardViewInfo.hostId}&$randomKey"

    private val uiDataCallback: (GarsatiaUIData) -> Unit = { data ->
        if (interceptor?.intercept(data) != true) onUIData(data)
    }

    /** Draws data that the host did not take over. */
    protected abstract fun onUIData(data: GarsatiaUIData)

    override fun setUIDataInterceptor(cb: UIDataInterceptor) {
        interceptor = cb
    }

    private fun lifeCycle(step: String) {
        cardManagerProxy.requestCardAction(CardAction(LIFE_CYCLE, mapOf("life_circle" to step)), cardViewInfo, "$cardUniqueKey&$step")
    }

    override fun onSubscribe() = lifeCycle("subscribed")

    override fun onUnsubscribe() = lifeCycle("unsubscribed")

    override fun onCreate() {
        lifeCycle("create")
        cardManagerProxy.createUIDataChannel(uiDataCallback, cardViewInfo, null, null, cardUniqueKey)
    }

    override fun onShow() = lifeCycle("show")

    override fun onHide() = lifeCycle("hide")

    override fun onDestroy() {
        lifeCycle("destroy")
        cardManagerProxy.destroyUIDataChannel(uiDataCallback, cardViewInfo, cardUniqueKey)
    }

    /** Asks the server for the card's data anew; it arrives through the data channel. */
    protected fun requestUpdate(bundle: Bundle) {
        LogConstants.info(TAG, "$cardUniqueKey,requestUpdate: ${bundle.keySet()}")
        lifeCycle("update_data")
    }

    override fun release() {
        cardManagerProxy.stopObserveUIDataChannel(uiDataCallback, cardViewInfo, cardUniqueKey)
    }

    override fun releaseView() = release()

    companion object {
        private const val TAG = "ChannelCardView"

        /** The action of a card's life-cycle step. */
        const val LIFE_CYCLE = 2

        /** The card's engine is not on this device. */
        const val ERROR_NO_ENGINE = -1
    }
}
