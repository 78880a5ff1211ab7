package ad

import android.widget.FrameLayout

/**
 * Stand-in for the commercial ad service's month-card ads, which this build does not have: no ad
 * is ever loaded, so a card's frame stays empty and there is no ad source to report.
 */
class AdManager private constructor() {

    /** Where the shown ad came from; null while no ad is shown. */
    val sourceType: String? = null

    /** Closing the card's ad empties its frame. */
    fun close(view: FrameLayout) {
        view.removeAllViews()
    }

    fun release() = Unit

    companion object {
        @JvmStatic
        val instance: AdManager by lazy { AdManager() }

        /** No ad is available, so nothing is added to the frame. */
        @JvmStatic
        fun showAd(view: FrameLayout) = Unit

        fun release() = instance.release()

        @JvmStatic
        fun getAdSource(): String? = instance.sourceType
    }
}
