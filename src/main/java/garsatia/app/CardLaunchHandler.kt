/*
 * Declares how a card is launched from a view, given its category, name and candidate intents, and
 * reports a Boolean result.
 */
package garsatia.app

import android.content.Intent
import android.view.View
import garsatia.app.bean.CardCategory

interface CardLaunchHandler {
    fun launchCard(
        view: View,
        cardCategory: CardCategory,
        cardName: String,
        intentList: MutableList<out Intent>,
        target: Any?,
        extraMap: MutableMap<String?, out Any?>?
    ): Boolean

    /**
     * Like launchCard, but without the extra map, and the intents may be null.
     */
    fun launchCardDefault(
        view: View,
        cardCategory: CardCategory,
        cardName: String,
        intentList: MutableList<out Intent?>,
        target: Any?
    ): Boolean
}
