/*
 * Process-wide singleton that connects the host's card creator, filter decision proxy and content
 * proxy to the plugin's group card bridge. init keeps the three collaborators, then, only if
 * CardGroupSdk reports initialized and the plugin version is at least 15000000, fetches the bridge
 * and attaches them. destroy forwards to that bridge under the same version check. The bridge and
 * version sit in the companion, so they are shared across calls and persist until a later init
 * replaces them.
 */
package garsatia.app.groupcard

import android.annotation.SuppressLint
import android.content.Context
import sdk.bridge.GroupCardBridge
import garsatia.foundation.utils.PantaLog

class GroupCardManager() {
    private var initialized = false

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: GroupCardManager? = null

        // 插件中集团化卡片管理器
        private var pluginGroupCardManager: GroupCardBridge? = null

        private var pluginVersion: Int? = null
        fun getInstance(): GroupCardManager {
            // Double-checked locking: the volatile read skips the lock once created, and the
            // second check inside prevents two instances when threads race.
            return instance ?: synchronized(this) {
                instance ?: GroupCardManager().also { instance = it }
            }
        }
    }

    /**
     * 目前插件支持的版本
     */
    fun isVersionSupported(groupCardPluginVersion: Int?) = groupCardPluginVersion != null && groupCardPluginVersion >= 15000000


    fun destroy(context: Context) {
        // pluginVersion is null until init runs with the SDK initialized, so destroy is skipped
        // then; 14999999 is also skipped, while 15000000 proceeds.
        if (isVersionSupported(pluginVersion)) {
            pluginGroupCardManager?.destroy(context)
            PantaLog.d(
                "GroupCardManager",
                "destroy, pluginGroupCardManager destroy success"
            )
        } else {
            PantaLog.d(
                "GroupCardManager",
                "destroy, pluginGroupCardManager destroy failed,version is old"
            )
        }
    }
    private var cardCreator: CardCreator? = null // 卡片创建器

    private var decisionProxy: DecisionProxy? = null // 卡片组过滤监听调用代理

    private var contentManagerProxy: ContentManagerProxy? = null // 卡片组内容管理代理

    fun init(context: Context,
        cardCreator: CardCreator,
        decisionProxy: DecisionProxy,
        contentManagerProxy: ContentManagerProxy
    ) {
        this.cardCreator = cardCreator
        this.decisionProxy = decisionProxy
        this.contentManagerProxy = contentManagerProxy

        // When the SDK is not initialized yet, the collaborators are still stored but nothing is
        // attached and initialized stays false, so init must be called again later to attach.
        if (CardGroupSdk.isInitialized) {
            pluginVersion = CardGroupSdk.getPluginGroupCardVersion()
            if (isVersionSupported(pluginVersion)) {
                pluginGroupCardManager = CardGroupSdk.getPluginGroupCardManager()
                pluginGroupCardManager?.attach(context, cardCreator, decisionProxy, contentManagerProxy)
                initialized = true
                PantaLog.i(
                    "GroupCardManager",
                    "init, pluginGroupCardManager init success"
                )
            } else {
                PantaLog.i(
                    "GroupCardManager",
                    "init, pluginGroupCardManager init failed,version is old"
                )

            }
        }
    }
}
