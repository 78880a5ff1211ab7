/*
 * Groups a card's configuration, an optional CardView, its View and an update time.
 */
package calendar.card.model

import android.view.View
import garsatia.app.CardView
import garsatia.app.bean.CardConfigInfo

data class CardModel(
          var cardConfigInfo: CardConfigInfo,
          var card: CardView?,
          var cardView : View,
          var updateTime: Long
)
