/*
 * Routes card data subscriptions and card actions between card views and a client proxy looked up
 * by each card's entrance. Observing stores a byte-array callback in observerMap under a key built
 * from the callbackId, hands that callback to the client proxy, and then also registers the typed
 * callback with SuperChannelManager. Stopping or unobserving removes the stored callback by the
 * same key and passes that same function back to the proxy, so it only has an effect after an
 * observe or replace has stored one. Every public call switches to the shared card server
 * dispatcher, and most wrap their work in withPellaNor with a code string. In RENDER mode there is
 * no client proxy manager, so every proxy call is skipped.
 */
package garsatia.app.manager

import com.google.protobuf.nano.MessageNano
import com.oplus.pellanor.sdk.PellaNor
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import garsatia.app.SuperChannelManager
import garsatia.app.bean.CardViewInfo
import garsatia.app.bean.Configuration
import garsatia.app.bean.Mode
import garsatia.app.bean.SuperChannelInfo
import garsatia.app.bean.loadEvent
import garsatia.app.manager.model.CardAction
import garsatia.app.manager.util.CardScope
import garsatia.app.manager.util.DispatchersUtil
import garsatia.app.manager.util.buildRequestCardAction
import garsatia.foundation.utils.LogConstants
import garsatia.track.TrackEventManager
import app.support.ContextProxy
import actioncode.ActionCodes
import pellanor.getTagsFromCardViewInfo
import pellanor.withPellaNor

class ServiceManagerProxy(private val contextProxy: ContextProxy, val configuration: Configuration) {

  val contextId: Int?
    get() = contextProxy.getContextId()

  companion object {
    const val TAG = "ServiceManagerProxy"
  }

  /**
   * Computed once, on first access; a null here makes every later clientProxyManager?. call in the
   * class do nothing.
   */
  val clientProxyManager: ClientProxyManager? by lazy {

    if (configuration.mode == Mode.RENDER) {
      LogConstants.logI(TAG, ",clientProxyManager return null because mode = Mode.RENDER ")
      null
    } else ClientProxyManager.getInstance(configuration.entrance)
  }

  /**
   * Keyed by callbackId.buildCallbackKey("observeWithCallback"); each value is the exact function
   * given to the client proxy, and stopObserve and unObserve receive it back later. A second
   * registration under the same key replaces the first.
   */
  val observerMap: MutableMap<String, (byteArray: ByteArray) -> Unit> = mutableMapOf()

  /**
   * Turns the action's life_circle entry into the code string that sendMessageToCardServer passes
   * to withPellaNor.
   */
  private fun mapActionToCode(action: CardAction): String {
    // A missing or unlisted life_circle maps to an empty code, which is still passed to
    // withPellaNor.
    return when (action.param?.get("life_circle")) {
      "create" -> "1106"
      "subscribed" -> "1103"
      "update_data" -> "1107"
      "hide" -> "7001"
      "show" -> "1109"
      "unsubscribed" -> "7005"
      "destroy" -> "7003"
      else -> ""
    }
  }

  /**
   * Uses the no-argument constructor, made accessible so private ones also work, and throws if
   * there is none; each incoming payload is merged into a fresh instance.
   */
  fun <T> newInstanceOf(clazz: Class<T>): T {
    val constructor = clazz.getDeclaredConstructor()
    constructor.isAccessible = true
    return constructor.newInstance()
  }

  /**
   * 在卡片的 pellaNor 上下文上记录一个 span（附带卡片信息标签），
   * 并将其作为卡片新的 pellaNor 上下文
   */
  private fun recordPellaNorSpan(info: CardViewInfo) {
    // Does nothing when the card has no pellaNor context. Otherwise the next span for this card
    // starts from the span recorded here.
    info.pellaNorIntentContext?.let {
      val span = PellaNor.start(it, spanName = "4000")
      PellaNor.addSpanTags(span, getTagsFromCardViewInfo(info))
      PellaNor.end(span)
      info.pellaNorIntentContext=span // update to cards pellaNorContext
    }
  }

  /**
   * Registers cb for callbackId with both the client proxy and SuperChannelManager; the proxy
   * receives a wrapper that records a span and decodes the bytes into T before calling cb.
   */
  suspend fun <T : MessageNano> observeWithCallbackId(
      callbackId: String,
      clazz: Class<T>,
      cb: ((T) -> Unit),
      params: JSONObject?,
      cardViewInfo: CardViewInfo,
      proxy: ServiceManagerProxy?,
      cardUniqueKey: String
  ) {
    return withContext(DispatchersUtil.sharedCardServerDispatcher) {
      LogConstants.logI(TAG, "$cardUniqueKey,observeWithCallbackId ==== $callbackId")
      val loadEvent = cardViewInfo.loadEvent
      // Render progress goes to 1 on entry and to 2 once the observer is stored, just before the
      // proxy call.
      loadEvent.reportRenderProgress(1)

      val observerKey = callbackId.buildCallbackKey("observeWithCallback")
      val cacheCb: (ByteArray) -> Unit = {
        val t = MessageNano.mergeFrom(newInstanceOf(clazz), it)
        cb(t)
      }
      // A null params becomes the text "null" here, because Kotlin's toString on a nullable
      // receiver returns that.
      val paramsByteArray = params.toString().toByteArray()
      val pellaNorCode = "1101"
      withContext(DispatchersUtil.sharedCardServerDispatcher) {
        pellaNorCode.withPellaNor(cardViewInfo) {

          // Each data delivery first records a span on the card's context, then decodes and
          // forwards the bytes.
          val callback: (ByteArray) -> Unit = { byteArray ->
            recordPellaNorSpan(cardViewInfo)
            LogConstants.logI(TAG, "$cardUniqueKey,observeByByteWithObserverKey: $observerKey refresh data")
            cacheCb.invoke(byteArray)
          }
          callback.also {
            // Stored before calling the proxy, so the map and the proxy hold the same function
            // instance.
            observerMap[observerKey] = it
            LogConstants.logI(TAG, "$cardUniqueKey,observeByByteWithObserverKey: callbackId = $callbackId")
            cardViewInfo.loadEvent.reportRenderProgress(2)
            val clientProxy = clientProxyManager?.getClientProxy(cardViewInfo.entrance)
            // With no proxy the entry stays in observerMap and nothing is registered for delivery;
            // execution continues.
            if (clientProxy == null) {
                LogConstants.logI(TAG, "$cardUniqueKey,observeByByteWithObserverKey failed,clientProxy is null,entrance = ${cardViewInfo.entrance}")
            }
            clientProxy?.observe(callbackId, paramsByteArray, it, true, cardUniqueKey)
            LogConstants.logE(TAG, "$cardUniqueKey,observeByByteWithObserverKey done. " +
                        "callbackId,observeResStr = $callbackId,clientProxy = $clientProxy")
          }
        }
      }
      // Runs after the withPellaNor block whether or not a proxy was found. SuperChannelManager
      // receives the typed cb, not the byte wrapper.
      val info = SuperChannelInfo(cardViewInfo, proxy, params, clientProxyManager?.getServerBusiness())
      SuperChannelManager.observe(callbackId, observerKey, cb, info, cardUniqueKey)
    }
  }


  /**
   * Sends one card action to the card server, recording a tracking step first when action.action
   * is 2, then serializing the built request and passing it to the client proxy with the action's
   * force-fetch and notify flags.
   */
  suspend fun sendMessageToCardServer(
      action: CardAction,
      cardViewInfo: CardViewInfo,
      cardUniqueKeyWithSubKey: String
  ) {
    withContext(DispatchersUtil.sharedCardServerDispatcher) {
      val code = mapActionToCode(action)
      code.withPellaNor(cardViewInfo) {

        val type = cardViewInfo.type
        val cardCode = cardViewInfo.cardId
        val hostCode = cardViewInfo.hostId
        val supportMultiInstance = cardViewInfo.isSupportMultiInstance
        val instanceId = cardViewInfo.serviceInstanceId

        val businessTag =
            "[cardUniqueKey=$cardUniqueKeyWithSubKey," + "action =$action]"
        LogConstants.logI(TAG, "$cardUniqueKeyWithSubKey,requestCardAction: businessTag =$businessTag")
        if (action.action == 2) {
          val lifecircle = action.param?.get("life_circle")
          // For example, life_circle "update_data" gives scene 22; "show", or no param map at all,
          // gives 12.
          val scene = if (lifecircle == "update_data") 22 else 12

          TrackEventManager.getInstance().findCardLoadEventByKey(type, cardCode, hostCode)
              ?.recordStep(ActionCodes.fromAction(action), scene)
        }

        if (clientProxyManager==null) {
          LogConstants.logE(
              TAG, "$cardUniqueKeyWithSubKey,requestCardAction failed,clientProxyManager = null." +
              "businessTag =$businessTag ")
          // This exits only the withPellaNor block. The enclosing withContext then completes
          // normally.
          return@withPellaNor
        }

        val clientProxy = clientProxyManager?.getClientProxy(cardViewInfo.entrance)
        if (clientProxy == null) {
          LogConstants.logE(
              TAG, "$cardUniqueKeyWithSubKey,requestCardAction failed," +
              "cardServiceProxy = null,entrance = ${cardViewInfo.entrance}." +
              "businessTag =$businessTag")
          return@withPellaNor
        }
        // Built only after both null checks pass, so a missing manager or proxy sends nothing and
        // raises nothing.
        val requestCardAction = action.buildRequestCardAction(type, cardCode, hostCode,cardViewInfo,cardUniqueKeyWithSubKey)
        clientProxy.request(MessageNano.toByteArray(requestCardAction), action.shouldForceFetch, businessTag, action.shouldNotify)
        LogConstants.logE(TAG, "$cardUniqueKeyWithSubKey,requestCardAction request done," +
            "bussinessTag = $businessTag,clientProxy = $clientProxy")
      }
    }
  }

  /**
   * Inline and reified so T::class.java is available for decoding. Unlike observeWithCallbackId,
   * it records no span, uses no withPellaNor and does not register with SuperChannelManager.
   */
  suspend inline fun <reified T : MessageNano> replaceObserveWithCallbackId(
      callbackId: String,
      noinline cb: (T) -> Unit,
      cardUniqueKey: String,
      cardViewInfo: CardViewInfo,
      params: JSONObject
  ) {
    withContext(DispatchersUtil.sharedCardServerDispatcher) {
      // Decoding happens on whatever thread invokes this callback; cb itself is launched on the
      // default dispatcher through CardScope.
      val cacheCb: ((byteArray: ByteArray) -> Unit) = {
        val t = MessageNano.mergeFrom(newInstanceOf(T::class.java), it)

        CardScope.launch(DispatchersUtil.getDefaultDispatcher()) {
          cb(t)
        }
      }
      val observerKey = callbackId.buildCallbackKey("observeWithCallback")
      // Overwrites any earlier callback under this key, so a later stop or unobserve hands this
      // new function to the proxy.
      observerMap[observerKey] = cacheCb
      LogConstants.logI(TAG, "$cardUniqueKey,replaceObserveWithCallbackId: callbackId = $callbackId")
      TrackEventManager.getInstance().findCardLoadEvent(callbackId)?.reportUiStep(2)
      val clientProxy = clientProxyManager?.getClientProxy(cardViewInfo.entrance)
      if (clientProxy == null) {
          LogConstants.logE(TAG, "$cardUniqueKey,replaceObserveWithCallbackId failed,clientProxy is null,callbackId = $callbackId")
      }
      // When the proxy is null the new callback stays in observerMap even though it was never
      // registered with a proxy.
      clientProxy?.replaceObserve(callbackId, params.toString().toByteArray(), cacheCb, true)
    }
  }

  /**
   * Removes the stored callback and passes it to the proxy's stopObserve; a missing key only logs
   * an error.
   */
  suspend fun <T : MessageNano> stopObserveWithCallbackId(
      callbackId: String,
      cardViewInfo: CardViewInfo,
      cb: ((T) -> Unit),
      cardUniqueKey: String
  ) {
    withContext(DispatchersUtil.sharedCardServerDispatcher) {
      val observerKey = callbackId.buildCallbackKey("observeWithCallback")
      if (observerMap.containsKey(observerKey)) {
        // The entry is removed even when no proxy is found, so a repeat call logs the missing-key
        // error.
        observerMap.remove(observerKey)?.let {
          val clientProxy = clientProxyManager?.getClientProxy(cardViewInfo.entrance)
          LogConstants.logI(TAG, "$cardUniqueKey,stopObserveWithCallbackId: callbackId = $callbackId" +
              ",clientProxy = $clientProxy,cardViewInfo = $cardViewInfo")
          clientProxy?.stopObserve(it, true)
        }
      } else {
          LogConstants.logE(TAG, "$cardUniqueKey,stopObserveWithCallbackId: callbackId = $callbackId failed,map not contains key.")
      }
    }
  }

  /**
   * Reads the entrance type and component name on the calling thread, then does the removal on the
   * shared dispatcher.
   */
  suspend fun <T : MessageNano> unObserveWithCallbackId(
      callbackId: String,
      cb: ((T) -> Unit),
      cardViewInfo: CardViewInfo,
      cardUniqueKey: String
  ) {
    val entranceType = cardViewInfo.entrance.entranceType
    val componentName = cardViewInfo.componentName
    LogConstants.logI(TAG, "$cardUniqueKey,unObserveWithCallbackId for super and normal channel,callbackId = $callbackId" + "componentName:  $componentName")
    withContext(DispatchersUtil.sharedCardServerDispatcher) {
      val observerKey = callbackId.buildCallbackKey("observeWithCallback")
      unObserveWithObserverKey(entranceType, observerKey, cardViewInfo, componentName,cardUniqueKey)
    }
  }

  /**
   * Removes the stored callback inside a withPellaNor block and unobserves it on the proxy, then
   * detaches from SuperChannelManager.
   */
  private suspend fun unObserveWithObserverKey(
      entranceType: Int,
      observerKey: String,
      cardViewInfo: CardViewInfo,
      componentName: String?,
      cardUniqueKey: String
  ) {
    return withContext(DispatchersUtil.sharedCardServerDispatcher) {
      "7007".withPellaNor(cardViewInfo) {
        if (observerMap.containsKey(observerKey)) {
          val observer = observerMap.remove(observerKey)
          observer?.let {
              val clientProxy = clientProxyManager?.getClientProxy(cardViewInfo.entrance)
              if (clientProxy == null) {
                  LogConstants.logI(TAG, "$cardUniqueKey,unObserveWithObserverKey failed,key = $observerKey,clientProxy is null.")
              }
              clientProxy?.unObserve(it, true)
              LogConstants.logI(
                  TAG,
                  "$cardUniqueKey,unObserveWithObserverKey done,key = $observerKey,clientProxy = $clientProxy."
              )
          }
        } else {
            LogConstants.logE(TAG, "$cardUniqueKey,unObserveWithObserverKey failed,key = $observerKey,observeMap not contains key.")
        }
      }
      // Runs even when the key was absent from observerMap, but is skipped when the component name
      // is null.
      if (componentName != null) {
        SuperChannelManager.unObserve(componentName, observerKey, entranceType, cardViewInfo,cardUniqueKey)
      }
    }
  }
}
