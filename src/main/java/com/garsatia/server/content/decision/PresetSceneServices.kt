package com.garsatia.server.content.decision

import android.content.Context
import com.garsatia.server.content.recommendlist.ServiceInfo

/**
 * The scene services preset for a new phone, shown by the launcher until UMS has a list. The
 * calendar's card host ships no preset scene, so the list is empty.
 */
internal object PresetSceneServices {
    fun getPresetServiceList(context: Context): List<ServiceInfo> = emptyList()
}
