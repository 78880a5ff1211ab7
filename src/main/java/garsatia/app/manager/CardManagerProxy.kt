/*
 * Keeps one UI data channel per card, keyed by an id built from the card's type, card id and host
 * id. createUIDataChannel registers a callback with serviceManagerProxy; the callback parses each
 * incoming UIDataProto, caches the result and then hands it to the caller. destroyUIDataChannel
 * and stopObserveUIDataChannel look the callback up by the same id, unsubscribe it and clear the
 * cached data, so they only reach the service after a matching create. requestCardAction forwards
 * card actions to the card server.
 */
package garsatia.app.manager

import actioncode.ActionCodes
import com.google.protobuf.nano.MessageNano
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nano.UIDataProto
import org.json.JSONObject
import garsatia.app.bean.CardViewInfo
import garsatia.app.bean.GarsatiaUIData
import garsatia.app.bean.buildLogPreMsg
import garsatia.app.bean.loadEvent
import garsatia.app.manager.model.CardAction
import garsatia.app.manager.util.CardScope
import garsatia.app.manager.util.DispatchersUtil
import garsatia.app.manager.util.UIDataParser
import log.Logger2 as LogHelper
import garsatia.track.TrackEventManager

internal class CardManagerProxy(private val serviceManagerProxy: ServiceManagerProxy) {

    companion object {
        private const val CARD_UI_PREFIX = "card:"
        private const val CALLBACK_TAG = "CardManagerProxy"
    }

    private val scope = CardScope.scope

    /**
     * Maps a callback key to the exact lambda passed to observeWithCallbackId. It is stored as Any
     * and cast back on removal, so unsubscribing hands the service the same instance that was
     * registered.
     */
    private val callbacks = mutableMapOf<String, Any>()

    /**
     * Holds every id registered by createUIDataChannel. destroyUIDataChannel removes the id again.
     */
    private val callbackIds = HashSet<String>()

    /**
     * Holds the latest parsed data per callback id. Each update from the service overwrites it,
     * and destroy or stop drops it.
     */
    private val uiDataCache = ConcurrentHashMap<String, GarsatiaUIData>()

    fun buildCallbackId(
        cardViewInfo: CardViewInfo,
    ): String {
        // Builds the id from type, card id and host id. For example, type 1, cardId "a" and hostId
        // "b" give "card:1&a&b". Two views with the same three values share one channel entry.
        return "$CARD_UI_PREFIX${cardViewInfo.type}&${cardViewInfo.cardId}&${cardViewInfo.hostId}"
    }

    fun getCallbackKey(callbackId: String): String {
        // Returns the id unchanged, so callbacks, callbackIds and uiDataCache are all keyed by the
        // same string.
        return callbackId
    }


    fun createUIDataChannel(
        cb: (GarsatiaUIData) -> Unit,
        cardViewInfo: CardViewInfo,
        params: JSONObject?,
        proxy: ServiceManagerProxy? = null,
        cardUniqueKey: String,
        isSeedlingCard: Boolean = false
    ) {
        val callbackId = buildCallbackId(cardViewInfo = cardViewInfo)
        val callbackKey = getCallbackKey(callbackId)
        LogHelper.logInfo(
            CALLBACK_TAG, "${cardUniqueKey} " +
                    "createUIDataChannel: callbackId = $callbackId, params=$params"
        )
        // Runs for each proto the service delivers. Parsing is handed to UIDataParser, which
        // reports the result through the trailing lambda.
        val uiDataCallback = { proto: UIDataProto ->
            LogHelper.logInfo(
                CALLBACK_TAG,
                "${cardUniqueKey} " +
                        "createUIDataChannel: received data,put into cache."
            )
            UIDataParser.parse(
                proto = proto,
                remoteInfo = cardViewInfo.entrance,
                serviceType = cardViewInfo.type,
                shouldParseSeedlingUIData = serviceManagerProxy.configuration.shouldParseSeedlingUIData
            ) {
                // Caches the data before delivering it, so getCachedUiData already returns it
                // while a dispatched cb is still pending.
                uiDataCache[callbackId] = it
                // Seedling cards get cb directly on the thread that runs the parse callback. All
                // other cards are re-dispatched onto the default dispatcher in CardScope.
                if (isSeedlingCard) {
                    cb(it)
                } else {
                    CardScope.scope.launch(DispatchersUtil.getDefaultDispatcher()) {
                        cb(it)
                    }
                }
            }
        }
        // Stores the callback before the subscription coroutine starts. A destroy or stop called
        // right after create can then still find it and unsubscribe.
        callbacks[callbackKey] = uiDataCallback
        callbackIds += callbackId
        cardViewInfo.loadEvent.reportRenderProgress(0)
        // The subscription runs asynchronously, so this method returns before the service is
        // observing.
        scope.launch {
            serviceManagerProxy.observeWithCallbackId(
                callbackId = callbackId,
                clazz = UIDataProto::class.java,
                cb = uiDataCallback,
                params = params,
                cardUniqueKey = cardUniqueKey,
                cardViewInfo = cardViewInfo,
                proxy = proxy
            )
        }
    }

    fun destroyUIDataChannel(
        cb: (GarsatiaUIData) -> Unit,
        cardViewInfo: CardViewInfo,
        cardUniqueKey: String
    ) {
        val callbackId = buildCallbackId(cardViewInfo)
        LogHelper.logInfo(
            CALLBACK_TAG,
            "${cardUniqueKey},destroyUIDataChannel: callbackId = $callbackId"
        )
        val callbackKey = getCallbackKey(callbackId)
        // The safe cast yields null when no callback is stored for this key, for example after an
        // earlier destroy or stop. In that case the service is not called, but the cache is still
        // cleared below.
        val callback = callbacks.remove(callbackKey) as? ((UIDataProto) -> Unit)
        callbackIds.remove(callbackId)
        cardViewInfo.loadEvent.reportLoadStep(1)
        scope.launch {
            if (callback != null) {
                serviceManagerProxy.unObserveWithCallbackId(
                    cardUniqueKey = cardUniqueKey,
                    callbackId = callbackId,
                    cardViewInfo = cardViewInfo,
                    cb = callback
                )
            }
        }
        // The cache is cleared at once, without waiting for the launched unobserve to finish.
        uiDataCache.remove(callbackId)
    }

    fun getCachedUiData(cardViewInfo: CardViewInfo): GarsatiaUIData? {
        val callbackId = buildCallbackId(cardViewInfo = cardViewInfo)
        return uiDataCache[callbackId]
    }

    fun requestCardAction(action: CardAction, cardViewInfo: CardViewInfo, cardUniqueKeyWithSubKey: String) {
        LogHelper.logInfo(
            CALLBACK_TAG,
            "${cardUniqueKeyWithSubKey},requestCardAction: action = $action,"
        )
        // A load step is recorded only for action code 2. The step is 21 when the param
        // life_circle equals "update_data", and 11 otherwise. A null param gives null ==
        // "update_data", which is false, so it also records 11.
        if (action.action == 2) {
            val step =
                if (action.param?.get("life_circle") == "update_data") {
                    21
                } else {
                    11
                }
            cardViewInfo.loadEvent.recordStep(ActionCodes.fromAction(action), step)
        }
        scope.launch {
            serviceManagerProxy.sendMessageToCardServer(action, cardViewInfo, cardUniqueKeyWithSubKey)
        }
    }

    /**
     * Works like destroyUIDataChannel but reports load step 6 and calls stopObserveWithCallbackId.
     * It leaves callbackIds unchanged.
     */
    fun stopObserveUIDataChannel(
        cb: (GarsatiaUIData) -> Unit,
        cardViewInfo: CardViewInfo,
        cardUniqueKey: String
    ) {
        val callbackId = buildCallbackId(cardViewInfo)
        LogHelper.logInfo(
            CALLBACK_TAG,
            "${cardViewInfo.buildLogPreMsg()}" +
                    "stopObserveUIDataChannel: callbackId = $callbackId"
        )
        val callbackKey = getCallbackKey(callbackId)
        cardViewInfo.loadEvent.reportLoadStep(6)
        // Yields null if no callback is registered, in which case no stop request is sent.
        val callback = callbacks.remove(callbackKey) as? ((UIDataProto) -> Unit)
        scope.launch {
            if (callback != null) {
                serviceManagerProxy.stopObserveWithCallbackId(
                    callbackId = callbackId,
                    cardViewInfo = cardViewInfo,
                    cb = callback,
                    cardUniqueKey = cardUniqueKey
                )
            }
        }
        uiDataCache.remove(callbackId)
    }

    //暂未使用
    private suspend fun replaceUIDataChannelCoroutine(
        callbackId: String,
        uiDataCallback: (UIDataProto) -> Unit,
        params: JSONObject?,
        cardViewInfo: CardViewInfo,
        cardUniqueKey: String
    ) = withContext(DispatchersUtil.sharedCardServerDispatcher) {
        val wrapped: (ByteArray) -> Unit = { bytes ->
            val proto = MessageNano.mergeFrom(
                serviceManagerProxy.newInstanceOf(UIDataProto::class.java),
                bytes
            ) as UIDataProto
            CardScope.scope.launch(DispatchersUtil.getDefaultDispatcher()) {
                uiDataCallback(proto)
            }
        }
        val key = CallbackKeys.buildCallbackKey(callbackId, "observeWithCallback")
        serviceManagerProxy.observerMap[key] = wrapped
        LogHelper.logInfo(
            "ServiceManagerProxy",
            "$cardUniqueKey,replaceObserveWithCallbackId: callbackId = $callbackId"
        )
        TrackEventManager.getInstance().findCardLoadEvent(callbackId)?.reportUiStep(2)
        val proxy = serviceManagerProxy.clientProxyManager?.getClientProxy(cardViewInfo.entrance)
        if (proxy == null) {
            LogHelper.logError(
                "ServiceManagerProxy",
                "${cardUniqueKey},replaceObserveWithCallbackId failed," +
                        "clientProxy is null,callbackId = ${callbackId}"
            )
        }
        proxy?.replaceObserve(callbackId, params.toString().toByteArray(), wrapped, true)
    }

    private fun replaceUIDataCallback(
        cardViewInfo: CardViewInfo,
        isSeedlingCard: Boolean,
        cardUniqueKey: String,
        cb: (GarsatiaUIData) -> Unit
    ) = { proto: UIDataProto ->
        LogHelper.logInfo(
            CALLBACK_TAG,
            "${cardUniqueKey}," +
                    "replaceUIDataChannel: received data "
        )
        UIDataParser.parse(
            proto = proto,
            remoteInfo = cardViewInfo.entrance,
            serviceType = cardViewInfo.type,
            shouldParseSeedlingUIData = serviceManagerProxy.configuration.shouldParseSeedlingUIData
        ) {
            if (isSeedlingCard) {
                cb(it)
            } else {
                CardScope.scope.launch(DispatchersUtil.getDefaultDispatcher()) {
                    cb(it)
                }
            }
        }
    }
}
