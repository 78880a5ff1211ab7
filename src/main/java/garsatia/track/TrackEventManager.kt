/*
 * Keeps one process-wide registry of shared report parameters and live track events. Card load
 * events are keyed by formatCardKey of card type, card id and host id, while config and service
 * decision events are keyed by entrance type. The get methods create an event on first use through
 * computeIfAbsent, so concurrent callers receive the same instance. init stores the package name
 * and SDK hash that BaseTrackEvent.reportEvent merges into each upload. The remove methods end an
 * event's life: release for removal by entrance type, finishLoad for a single card load event.
 */
package garsatia.track

import android.content.Context
import garsatia.foundation.utils.LogConstants
import java.util.concurrent.ConcurrentHashMap

class TrackEventManager {

    // 修改后的公共参数
    var commonParams: MutableMap<String, String> = ConcurrentHashMap()

    companion object {

        // 单例实例
        @Volatile
        private var instance: TrackEventManager? = null

        // 获取单例实例的方法
        fun getInstance(): TrackEventManager {
            // Double-checked locking: the volatile field lets callers skip the lock once the
            // instance exists.
            return instance ?: synchronized(this) {
                instance ?: TrackEventManager().also { instance = it }
            }
        }
    }

    var context: Context? = null
        private set

    // 卡片加载事件Map key: 由 cardType、cardId、hostId 生成
    private val cardLoadEventMap: ConcurrentHashMap<String, CardLoadTrackEvent> by lazy { ConcurrentHashMap() }

    // 卡片配置事件Map key: entranceType
    private val cardConfigEventMap: ConcurrentHashMap<Int, CardConfigTrackEvent> by lazy { ConcurrentHashMap() }

    // 卡片服务决策Map key: entranceType
    private val serviceDecisionTrackEventMap: ConcurrentHashMap<Int, ServiceDecisionTrackEvent> by lazy { ConcurrentHashMap() }

    // 查找卡片加载事件
    fun findCardLoadEvent(widgetCode: String): CardLoadTrackEvent? {
        // This finds an event only when widgetCode equals a key produced by formatCardKey.
        return cardLoadEventMap[widgetCode]
    }

    // 查找卡片加载事件
    fun findCardLoadEventByKey(cardType: Int, cardId: Int, hostId: Int): CardLoadTrackEvent? {
        // Only looks up, never creates.
        return cardLoadEventMap[CardLoadTrackEvent.formatCardKey(cardType, cardId, hostId)]
    }

    // 获取卡片加载事件
    fun getCardLoadEvent(cardType: Int, cardCategory: Int, cardId: Int, serviceId: String, hostId: Int, entranceType: Int): CardLoadTrackEvent {
        val key = CardLoadTrackEvent.formatCardKey(cardType, cardId, hostId)
        // cardCategory, serviceId and entranceType are used only when the key is new; an existing
        // event keeps the values it was created with.
        return cardLoadEventMap.computeIfAbsent(key) {
            CardLoadTrackEvent(cardType, cardCategory, cardId, serviceId, entranceType)
        }
    }

    // 获取卡配置事件
    fun getCardConfigEvent(entranceType: Int): CardConfigTrackEvent {
        return cardConfigEventMap.computeIfAbsent(entranceType) {
            CardConfigTrackEvent(entranceType)
        }
    }

    // 获取服务决策事件
    fun getServiceDecisionEvent(entranceType: Int): ServiceDecisionTrackEvent {
        return serviceDecisionTrackEventMap.computeIfAbsent(entranceType) {
            ServiceDecisionTrackEvent(entranceType)
        }
    }

    // 初始化
    fun init(context: Context) {
        commonParams.putAll(mapOf("package_name" to context.packageName, "panta_sdk_hash" to LogConstants.getSdkHash()))
        // Keeps the application context instead of the passed context.
        this.context = context.applicationContext
    }

    // 通过 entranceType 移除事件
    fun removeEventsByType(type: Int) {
        // 移除卡片加载事件
        val mapToRemove = cardLoadEventMap.filterValues { it.entranceType == type }
        // filterValues copies the matches into a new map, so the loop removes from
        // cardLoadEventMap without iterating it.
        mapToRemove.forEach { (key, value) ->
            value.release()
            cardLoadEventMap.remove(key)
        }

        // 移除卡片配置事件
        cardConfigEventMap.remove(type)?.release()

        // 移除服务决策事件
        serviceDecisionTrackEventMap.remove(type)?.release()
    }

    // 移除卡片加载事件
    fun removeCardLoadEvent(cardType: Int, cardId: Int, hostId: Int) {
        val key = CardLoadTrackEvent.formatCardKey(cardType, cardId, hostId)
        // Does nothing when no event has this key; a removed event gets finishLoad rather than
        // release.
        cardLoadEventMap.remove(key)?.finishLoad()
    }

}
