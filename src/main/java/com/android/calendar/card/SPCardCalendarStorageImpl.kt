/*
 * Keeps card data strings in a private SharedPreferences file keyed by widget code, with an
 * in-memory map in front of it. addCard writes to both the map and the file, and getCard answers
 * from the map first, then falls back to the file and caches what it finds. getAllCard rebuilds
 * the map from every String entry in the file. removeCard drops an entry from both. Callers that
 * only know the card type, card id and host id use getWidgetCode to build the key, which joins the
 * three numbers with "&".
 */
package com.android.calendar.card

import android.content.Context
import android.content.SharedPreferences
import com.coloros.calendar.app.app.OPlusCalendarApplication
import log.Logger2

/**
 * 实现，通过SharedPreferences保存了保存卡片所需的所有数据。
 */
class SPCardCalendarStorageImpl(context: Context = OPlusCalendarApplication.getApplicationInstance()) :
        ICalendarStorage {
    private val sharedPreferences: SharedPreferences =
            context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
    /**
     * Mirrors the stored entries by widget code. getCard returns from it without reading the file,
     * so addCard, getAllCard and removeCard each update it alongside the preferences.
     */
    private val cacheMap: MutableMap<String, String> = mutableMapOf()

    /**
     * 存储卡片数据，同时刷新缓存。
     * @param [widgetCode String]
     * @param [bean String]
     * @return [Boolean] 是否写入成功
     */
    override fun addCard(widgetCode: String, bean: String): Boolean {
        //刷新缓存
        cacheMap.remove(widgetCode)
        cacheMap[widgetCode] = bean
        // commit() writes synchronously and its success flag becomes the return value. The cache
        // already holds the new bean even when the write reports false.
        val flag = sharedPreferences.edit().putString(widgetCode, bean).commit()
        Logger2.info(TAG, "addCard widgetCode $widgetCode flag $flag")
        return flag
    }

    /**
     * 获取所有卡片的值
     * @return [Map<String, String>]
     */
    override fun getAllCard(): Map<String, String> {
        val allECards = sharedPreferences.all
        val allCardBeans = mutableMapOf<String, String>()
        for ((key, value) in allECards.entries) {
            // Only String values are copied. Entries of any other type are skipped here and are
            // also left out of the cache below.
            if (value is String) {
                allCardBeans[key] = value
                Logger2.info(TAG, "getAllCard key ${key}")
            }
        }
        Logger2.info(TAG, "getAllCard all card size ${allCardBeans.size}")
        // Clearing before putAll makes the cache hold exactly the String entries just read, so
        // codes no longer in the file drop out of it.
        cacheMap.clear()
        cacheMap.putAll(allCardBeans)
        return allCardBeans
    }

    /**
     * 通过卡片类型、卡片ID和宿主ID获取卡片。
     * @param [cardType Int] 卡片类型
     * @param [cardId Int] 卡片ID
     * @param [hostId Int] 宿主ID
     * @return [String?]
     */
    override fun getCard(cardType: Int, cardId: Int, hostId: Int): String? {
        val widgetCode = getWidgetCode(cardType, cardId, hostId)
        return getCard(widgetCode)
    }

    override fun getCardSize(): Int {
        // Counts every stored entry whatever its value type, so it can be larger than the map
        // getAllCard returns.
        val allECards = sharedPreferences.all
        Logger2.debug(TAG, "getCardSize size ${allECards.size}")
        return allECards.size
    }

    /**
     * 删除卡片数据
     * @param [widgetCode String]
     */
    override fun removeCard(widgetCode: String) {
        Logger2.info(TAG, "removeCard widgetCode $widgetCode")
        cacheMap.remove(widgetCode)
        if (sharedPreferences.contains(widgetCode)) {
            Logger2.info(TAG, "removeCard has ,start remove.")
            with(sharedPreferences.edit()) {
                remove(widgetCode)
                // apply() writes asynchronously, so unlike addCard there is no success result to
                // pass back.
                apply()
            }
        }
    }

    /**
     * 通过 WidgetCode获取卡片。
     * @param [widgetCode String]
     * @return [String?]
     */
    override fun getCard(widgetCode: String): String? {
        Logger2.info(TAG, "getCard widgetCode $widgetCode")
        // A cache hit returns at once. The file is only read when the code was never cached or the
        // cache was rebuilt without it.
        var val1 = cacheMap[widgetCode]
        if (val1 != null) {
            return val1
        }
        if (sharedPreferences.contains(widgetCode)) {
            Logger2.info(TAG, "has widgetCode,start get.")
            // 使用getString获取数据
            val1 = sharedPreferences.getString(widgetCode, "")
            // A stored empty string is treated as absent: null is returned and nothing is cached.
            if (!val1.isNullOrEmpty()) {
                Logger2.info(TAG, "val is not empty,start parse.")
                cacheMap[widgetCode] = val1
                return val1
            }
        }
        return null
    }

    companion object {
        private const val SHARED_PREFERENCES_NAME = "card_city_storage"
        const val TAG = "SPCardCityStorageImpl"

        /**
         * 卡片存储时拼接卡片id的符号。
         */
        const val CARD_TYPE_SPLIT = "&"

        /**
         * 生成widgetCode
         * @param [cardType Int] 卡片类型
         * @param [cardId Int] 卡片ID
         * @param [hostId Int] 宿主ID
         * @return [String] CardType&CardId&HostId
         */
        fun getWidgetCode(cardType: Int, cardId: Int, hostId: Int): String {
            // Example: type 1, id 2, host 3 gives "1&2&3".
            return "${cardType}${CARD_TYPE_SPLIT}${cardId}${CARD_TYPE_SPLIT}${hostId}"
        }
    }
}
