/*
 * Adds a per-view state notification for the Seedling card lifecycle to card load callbacks.
 */
package garsatia.app.seedling

import android.view.View
import garsatia.app.CardLoadCallback

interface ViewCallback : CardLoadCallback {
    override fun onLoadFinished(view: View)

    /**
     * design for seedling card lifecycle
     */
    fun onViewStateChanged(view: View, state: Int)
}
