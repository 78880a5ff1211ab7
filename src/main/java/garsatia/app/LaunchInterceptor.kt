package garsatia.app

import android.content.Intent
import android.view.View
import garsatia.app.bean.CardCategory

/**
 * Starts the pages that a card asks for (its intents) in place of the card engine: a host sets one
 * with Configuration.Builder.launchInterceptor. [cardInfo] is "<cardName>&<cardId>".
 */
interface LaunchInterceptor {
    fun launch(view: View?, cardCategory: CardCategory, cardInfo: String?, intent: List<Intent>)
}
