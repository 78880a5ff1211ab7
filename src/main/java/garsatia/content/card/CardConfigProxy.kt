/*
 * Reads one entrance's card configurations from the card config provider and caches them by card
 * type. The first registered callback starts a content observer on CARD_CONFIG_URI. Every change
 * then re-queries the provider and hands the fresh list to all callbacks, and the last
 * unregistration stops the observer. Each query rebuilds the cache, which getCardConfig reads
 * first.
 */
package garsatia.content.card

import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import app.support.ContextProxy
import garsatia.app.bean.CardConfigInfo
import garsatia.app.bean.Entrance
import garsatia.foundation.utils.LogConstants
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The card configurations that the card service (UMS) offers one entrance: read from its provider,
 * cached by card type, and handed to the registered callbacks again whenever the provider changes.
 */
class CardConfigProxy(private val contextProxy: ContextProxy, private val entrance: Entrance) {
    /**
     * Copy-on-write, so onChange iterates a snapshot while callbacks are added or removed from
     * other threads.
     */
    private val callbacks = CopyOnWriteArrayList<(List<CardConfigInfo>) -> Unit>()
    private val configs = ConcurrentHashMap<Int, CardConfigInfo>()

    private val observer = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean) {
            val list = query()
            callbacks.forEach { it(list) }
        }
    }

    fun registerCardConfigCallback(cb: (List<CardConfigInfo>) -> Unit) {
        // Checked before adding, so only the first callback registers the observer.
        // notifyForDescendants set to true also covers URIs below CARD_CONFIG_URI.
        if (callbacks.isEmpty()) {
            runCatching { contextProxy.context.contentResolver.registerContentObserver(CARD_CONFIG_URI, true, observer) }
                .onFailure { LogConstants.error(TAG, "register observer: ${it.message}") }
        }
        // The same function instance is kept only once, yet each call still delivers a fresh list
        // to it.
        callbacks.addIfAbsent(cb)
        cb(query())
    }

    fun unregisterCardConfigCallback(cb: (List<CardConfigInfo>) -> Unit) {
        callbacks.remove(cb)
        if (callbacks.isEmpty()) {
            contextProxy.context.contentResolver.unregisterContentObserver(observer)
        }
    }

    /**
     * On a cache miss this queries the provider, which refreshes the whole cache, and then looks
     * again. A type the provider doesn't list stays null, at the cost of one query per call.
     */
    fun getCardConfig(type: Int): CardConfigInfo? = configs[type] ?: run {
        query()
        configs[type]
    }

    /** The entrance's configurations, as the provider lists them; none when there is no provider. */
    private fun query(): List<CardConfigInfo> {
        val list = mutableListOf<CardConfigInfo>()
        try {
            contextProxy.context.contentResolver.query(
                CARD_CONFIG_URI, null, "entrance = ?", arrayOf(entrance.entranceType.toString()), null
            )?.use { cursor ->
                while (cursor.moveToNext()) list.add(cursor.toCardConfigInfo())
            }
        } catch (e: Exception) {
            LogConstants.error(TAG, "query card configs of $entrance: ${e.message}")
        }
        // When a type repeats, the later row wins. Types no longer listed are then dropped, so a
        // failed query or a null cursor empties the cache.
        list.forEach { configs[it.type] = it }
        configs.keys.retainAll(list.map { it.type }.toSet())
        LogConstants.info(TAG, "query card configs of $entrance: ${list.size}")
        return list
    }

    private fun Cursor.toCardConfigInfo(): CardConfigInfo {
        // A missing column reads as null for strings and 0 for ints, so defaultSubscribed is then
        // false.
        fun string(name: String) = getColumnIndex(name).takeIf { it >= 0 }?.let { getString(it) }
        fun int(name: String) = getColumnIndex(name).takeIf { it >= 0 }?.let { getInt(it) } ?: 0
        return CardConfigInfo(
            type = int("type"), name = string("name"), desc = string("desc"), preview = string("preview"),
            size = int("size"), orderInGroup = int("orderInGroup"), packageName = string("packageName"),
            componentName = string("componentName"), category = int("category"), resizable = int("resizable"),
            minWidth = int("minWidth"), minHeight = int("minHeight"), loadingIcon = string("loadingIcon"),
            loadingBgIcon = string("loadingBgIcon"), defaultSubscribed = int("defaultSubscribed") != 0,
            serviceId = string("serviceId"), instantCardUrl = string("instantCardUrl"),
            skeletonPicPath = string("skeletonPicPath"), loadFailPicPath = string("loadFailPicPath"),
            loadFailDp = string("loadFailDp"), groupId = int("groupId"), groupTitle = string("groupTitle"),
            groupIcon = string("groupIcon")
        )
    }

    companion object {
        private const val TAG = "CardConfigProxy"
        val CARD_CONFIG_URI: Uri = Uri.parse("content://com.oplus.garsatia.ums.cardconfig/card_config")
    }
}
