package viewclick

import android.view.View
import rq.l_2

object ViewClicks {

    /**
     * Each call returns a new source bound to view. Subscribing replaces any existing click
     * listener on it.
     */
    fun clicks(view: View): l_2<Unit> {
        return ViewClickHelper.clicks(view)
    }
}
