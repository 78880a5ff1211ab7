package observer

import com.garsatia.server.content.recommendlist.SceneInfo
import com.oplus.pellanor.sdk.PellaNorContext

/**
 * Told the scenes that one entrance may show each time the scene decision list changes.
 */
interface SceneListObserver {
    fun onListChanged(list: List<SceneInfo>, context: PellaNorContext)
}
