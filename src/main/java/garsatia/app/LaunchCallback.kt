package garsatia.app

import android.content.Intent
import android.os.Bundle
import android.view.View
import garsatia.app.bean.CardCategory

/**
 * Starts the pages that a card asks for, in place of the card engine: [launch] with the intents,
 * [launchFromView] also with the clicked view, the launch options and the click's extras.
 */
interface LaunchCallback {
    fun launch(view: View?, cardCategory: CardCategory, cardName: String?, intents: List<Intent>)

    fun launchFromView(
        view: View?,
        cardCategory: CardCategory,
        cardName: String?,
        intents: List<Intent>,
        options: Bundle?,
        extras: Bundle?
    )
}
