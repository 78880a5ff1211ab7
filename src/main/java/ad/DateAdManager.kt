package ad

import android.widget.FrameLayout
import pelvavex.DefaultPelvaVex
import pelvavex.PelvaVex

/**
 * Stand-in for the commercial ad service's date-card ads and month-view marketing icon, which this
 * build does not have: one manager per view source (1 month view, 2 day events list), whose loads
 * find no ad, so an attached container stays empty and the month view gets the card-less PelvaVex.
 */
class DateAdManager private constructor() {

    /** The ad request finds no ad. */
    fun load() = Unit

    /** No ad was loaded, so nothing is added to the container. */
    fun attachContainer(view: FrameLayout) = Unit

    companion object {
        private val managers = HashMap<Int, DateAdManager>()

        @JvmStatic
        @Synchronized
        fun getInstance(viewSource: Int): DateAdManager = managers.getOrPut(viewSource) { DateAdManager() }

        @JvmStatic
        fun getPelvaVex(viewSource: Int): PelvaVex = DefaultPelvaVex()
    }
}
