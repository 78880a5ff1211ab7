/*
 * Drives one card through the smart view API: construction registers a UI callback and an error
 * callback, render sends the card data, and release or recycle detach them again. Every API call
 * goes through SmartEngineManager.withApi, and the companion helpers receive the engine and the
 * ISmartViewApi passed in as it. The UI callback and the data send are keyed by cardKey, while the
 * error callback is keyed by a fresh generateUniqueCardKey result on each call. Recycle runs
 * release and then also unregisters the UI callback and removes the error callback.
 */
package app.dragonfly.card

import android.content.Context
import android.view.View
import com.oplus.smartsdk.CardUICallback
import com.oplus.smartsdk.ISmartViewApi
import com.oplus.smartsdk.SmartApiInfo
import garsatia.app.app_card.AppCardLoadCallback
import garsatia.app.bean.CardViewInfo
import garsatia.app.bean.generateUniqueCardKey
import garsatia.app.bean.loadEvent
import garsatia.foundation.utils.LogConstants

class SmartCardEngine(
    private val cardInfo: CardViewInfo,
    private val callback: AppCardLoadCallback,
    cardUniqueKey: String
) : BaseCardEngine(
    cardInfo,
    callback,
    cardUniqueKey
) {
    /**
     * Turns error codes into onError on the load callback: code 1 is reported as security_error,
     * and any other code, such as 2, as a smart engine render error.
     */
    private val errorCallback: ErrorCallback = object : ErrorCallback {
        override fun onCall(cardName: String, code: Int) {
            LogConstants.log(SmartCardEngine.Companion.TAG, "errorCallback onCall: cardName = $cardName, code = $code")
            if (code == 1) {
                SmartCardEngine.Companion.callbackOf(this@SmartCardEngine).onError(
                    code,
                    "security_error"
                )
            } else {
                SmartCardEngine.Companion.callbackOf(this@SmartCardEngine).onError(
                    code,
                    "smart engine render error"
                )
            }
        }
    }
    /**
     * Starts empty and is set in init before the UI callback registration reads it.
     */
    private var cardKey = ""

    /**
     * Property initializers run before this block, so errorCallback already exists when it is
     * handed to SmartEngineManager.
     */
    init {
        cardKey = generateCardKey(cardInfo)
        cardInfo.loadEvent.recordStep(400, 26)
        SmartEngineManager.withApi {
            registerUiCallback(
                this,
                it
            )
        }
        SmartEngineManager.addErrorCallback(
            generateUniqueCardKey(cardInfo),
            errorCallback
        )
    }

    /**
     * Records a load step, then passes the view and API info to the smart API under this card's
     * key.
     */
    override fun render(
        context: Context,
        view: View?,
        cardApiInfo: SmartApiInfo
    ) {
        cardInfo.loadEvent.recordStep(400, 50)
        SmartEngineManager.withApi {
            sendCardData(
                context,
                this,
                view,
                cardApiInfo,
                it
            )
        }
    }

    fun generateCardKey(cardInfo: CardViewInfo): String {
        return generateUniqueCardKey(cardInfo)
    }

    /**
     * The view is released only when it is non-null, and the error callback stays registered
     * unless the flag is true.
     */
    override fun release(
        view: View?,
        shouldRemoveErrorCallback: Boolean
    ) {
        LogConstants.log(SmartCardEngine.Companion.TAG, "begin release,shouldRemoveErrorCallback = $shouldRemoveErrorCallback,view = $view")
        view?.let { engineView ->
            SmartEngineManager.withApi {
                releaseView(
                    engineView,
                    this,
                    it
                )
            }
        }
        if (shouldRemoveErrorCallback) {
            SmartEngineManager.removeErrorCallback(generateUniqueCardKey(cardInfo))
        } else {
            LogConstants.log(SmartCardEngine.Companion.TAG, "release,do not remove error callback.")
        }
    }

    /**
     * Unlike release, this always undoes both registrations made in init: the UI callback under
     * cardKey and the error callback.
     */
    override fun recycle(view: View?) {
        release(view)
        SmartEngineManager.withApi {
            unregisterUiCallback(
                this,
                it
            )
        }
        SmartEngineManager.removeErrorCallback(generateUniqueCardKey(cardInfo))
    }

    /**
     * Logs the view's density and hash, using 0 for a null view, and forwards the view and code to
     * the engine.
     */
    class SmartEngineUiCallback(private val engine: SmartCardEngine) : CardUICallback {

        override fun onCall(view: View?, code: Int, cardName: String) {
            val context = view?.context
            val viewDpi = context?.resources?.configuration?.densityDpi
            LogConstants.log(SmartCardEngine.Companion.TAG, "onCall view ${view?.hashCode() ?: 0}, code = $code, cardName = $cardName, viewDpi=$viewDpi, viewContext=${view?.context}")
            engine.handleUiCallback(view, code)
        }
    }

    companion object {
        private const val TAG = "AppDragonFlyCardSmartEngine"

        private fun registerUiCallback(smartEngine: SmartCardEngine, smartViewApi: ISmartViewApi) {
            smartViewApi.registerUiCallback(smartEngine.cardKey, SmartEngineUiCallback(smartEngine))
        }

        private fun unregisterUiCallback(smartEngine: SmartCardEngine, smartViewApi: ISmartViewApi) {
            LogConstants.log(TAG, "unRegisterUiCallback ${smartEngine.cardKey}")
            smartViewApi.unRegisterUiCallback(smartEngine.cardKey)
        }

        /**
         * Lets the anonymous errorCallback reach the private load callback.
         */
        private fun callbackOf(smartEngine: SmartCardEngine): AppCardLoadCallback {
            return smartEngine.callback
        }

        private fun releaseView(v: View, smartEngine: SmartCardEngine, smartViewApi: ISmartViewApi) {
            LogConstants.log(TAG, "release card=${smartEngine.cardInfo}, v=$v")
            smartViewApi.onRelease(v)
        }

        /**
         * Records a further load step right before the data is sent, after the step recorded in
         * render.
         */
        private fun sendCardData(context: Context, smartEngine: SmartCardEngine, view: View?, cardApiInfo: SmartApiInfo, smartViewApi: ISmartViewApi) {
            val contextDpi = context.resources.configuration.densityDpi
            LogConstants.log(TAG, "useSmartEngine cardName = ${smartEngine.cardKey}, contextDpi=$contextDpi, context=$context")
            smartEngine.cardInfo.loadEvent.recordStep(400, 56)
            smartViewApi.sendCardData(context, smartEngine.cardKey, view, cardApiInfo)
        }
    }
}
