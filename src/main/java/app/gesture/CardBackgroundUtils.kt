package app.gesture

import android.content.Context
import android.view.View
import com.garberex.appcompat.cardlist.COUICardListHelper

/**
 * Card styling for rows that stand alone in a list.
 */
object CardBackgroundUtils {

    /** Draws the view as one whole rounded card, in the card colour of the view's theme. */
    @JvmStatic
    fun applyCardStyle(view: View, context: Context) {
        COUICardListHelper.setItemCardBackground(view, COUICardListHelper.FULL)
    }
}
