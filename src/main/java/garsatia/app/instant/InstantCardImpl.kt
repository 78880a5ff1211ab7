/*
 * Loads an instant card once the quick-app engine client has started. load calls
 * InstantCardClient.initAsync. Its success callback creates the card, loads the card's
 * instantCardUrl and hands the card's view to the CardLoadCallback, while a failed start goes to
 * onError. The block passed last to initAsync hands the host's launch interceptor for this
 * entrance to the client. The life-cycle hooks do nothing, and release and releaseView only clear
 * the stored InstantCardCallback.
 */
package garsatia.app.instant

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.nearme.instant.xcard.ICardEngineCallback
import garsatia.app.CardLoadCallback
import garsatia.app.InstantCardView
import garsatia.app.LaunchCallback
import garsatia.app.bean.CardCategory
import garsatia.app.bean.CardViewInfo
import garsatia.app.bean.Configuration
import garsatia.app.instant.engine.InstantCardClient
import garsatia.decision.DecisionHandler
import garsatia.foundation.utils.LogConstants

/**
 * An instant (quick-app) card: the quick-app card engine loads it from its URL. The host's launch
 * interceptor starts the pages it opens.
 */
class InstantCardImpl(
    private val context: Context,
    private val cardViewInfo: CardViewInfo,
    private val configuration: Configuration,
    private val decisionHandler: DecisionHandler?,
    private val randomKey: String
) : InstantCardView {
    private var instantCallback: InstantCardCallback? = null

    override fun load(bundle: Bundle, callback: CardLoadCallback) {
        InstantCardClient.initAsync(context, configuration, object : ICardEngineCallback {
            override fun onInitSuccess() {
                val card = InstantCardClient.createCard(context)
                // A null card ends the load with ERROR_NO_CARD (-2) and the card's URL. Nothing is
                // loaded or shown.
                if (card == null) {
                    callback.onError(ERROR_NO_CARD, "no instant card for ${cardViewInfo.instantCardUrl}")
                    return
                }
                card.load(cardViewInfo.instantCardUrl)
                callback.onLoadFinished(card.view)
            }

            override fun onInitFailure(code: Int, throwable: Throwable?) {
                // The engine's own code goes to the host. With no throwable, the message ends in
                // "null".
                callback.onError(code, "instant card engine: ${throwable?.message}")
            }
        }) {
            // An interceptor is set only when launchInterceptorMap has an entry for this card's
            // entrance. Otherwise setLaunchInterceptor is not called here.
            configuration.launchInterceptorMap[cardViewInfo.entrance]?.let { interceptor ->
                InstantCardClient.setLaunchInterceptor(object : LaunchCallback {
                    override fun launch(view: View?, cardCategory: CardCategory, cardName: String?, intents: List<Intent>) =
                        interceptor.launch(view, cardCategory, cardName, intents)

                    // Forwards only view, category, name and intents, so options and extras go no
                    // further. cardName becomes the interceptor's cardInfo.
                    override fun launchFromView(
                        view: View?, cardCategory: CardCategory, cardName: String?, intents: List<Intent>,
                        options: Bundle?, extras: Bundle?
                    ) = interceptor.launch(view, cardCategory, cardName, intents)
                }, configuration.enableV2Callback)
            }
        }
    }

    /** The host's answer to the card: the card engine would take it; none runs here. */
    override fun replyMessage(eventType: Int, eventData: String) {
        LogConstants.info(TAG, "$randomKey,replyMessage: $eventType")
    }

    override fun setInstantCallback(callback: InstantCardCallback?) {
        instantCallback = callback
    }

    override fun onSubscribe() {}

    override fun onUnsubscribe() {}

    override fun onCreate() {}

    override fun onShow() {}

    override fun onHide() {}

    override fun onDestroy() {}

    override fun release() {
        instantCallback = null
    }

    override fun releaseView() = release()

    companion object {
        private const val TAG = "InstantCardImpl"
        const val ERROR_NO_CARD = -2
    }
}
