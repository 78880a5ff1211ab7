package garsatia.app.groupcard.plugin

import garsatia.app.bean.Entrance
import garsatia.app.groupcard.GroupCardInitCallback
import garsatia.foundation.utils.PantaLog
import sdk.bridge.GroupCardBridge

/**
 * Loads the host's group card plugin, which brings the group card bridge. The plugin is the card
 * host's; none is installed beside this app, so init fails and there is no bridge.
 */
class CardGroupPluginManager private constructor() {
    private var bridge: GroupCardBridge? = null
    private var pluginVersion: Int? = null

    fun init(entrance: Entrance, callback: GroupCardInitCallback?) {
        PantaLog.i(TAG, "init, entrance=$entrance: no group card plugin")
        callback?.onFailed(ERROR_NO_PLUGIN, "no group card plugin")
    }

    fun release() {
        bridge = null
        pluginVersion = null
    }

    fun getGroupCardBridge(): GroupCardBridge? = bridge

    fun getPluginVersion(): Int? = pluginVersion

    companion object {
        private const val TAG = "CardGroupPluginManager"
        const val ERROR_NO_PLUGIN = -1
        private val manager by lazy { CardGroupPluginManager() }

        @JvmStatic
        fun getInstance() = manager
    }
}
