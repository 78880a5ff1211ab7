/*
 * Decides whether a recommendation banner card may be shown again, and keeps per-card records of
 * id, time and count. The records are stored as one JSON list through SPUtils under
 * RECOMMEND_CARD_INFO. needShow compares a record's age and count against three thresholds read
 * from CalendarPreferences, and each threshold falls back to a default when the stored value is
 * not positive. The add, find and update methods all go through getRecommendDataEntityList and
 * saveRecommendDataEntityList, so each change reads the whole list, edits it in memory and writes
 * it back whole.
 */
package com.android.calendar.ui.main.calendar.month.banner

import app.util.AppContextHolder
import calendar.settings.CalendarPreferences
import com.coloros.calendar.foundation.networklib.sharenet.utils.SPUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import log.Logger2

@Suppress("unused")
object BannerDataUtils {

    private const val TAG = "BannerDataUtils"
    private const val RECOMMEND_CARD_INFO = "recommend_card_info"

    /**
     * 判断banner卡片是否要展示：
     *
     *   退台次数未达上限时，距上次记录超过 contentInvisibleTime 后可再展示；
     *   达到上限后，距上次记录超过 spaceInvisibleTime 后可再展示
     *
     * @param entity 要展示的卡片数据类
     * @param callback 参数为是否显示banner卡片
     */
    @JvmStatic
    fun needShow(entity: RecommendDataEntity, callback: (Boolean) -> Unit) {
        // The callback runs synchronously, exactly once, before needShow returns; entity.time is
        // subtracted from the current epoch milliseconds, so it must be in the same unit.
        val currentTimeMillis = System.currentTimeMillis()
        val deltaTime = currentTimeMillis - entity.time
        val count = entity.count
        val consecutiveCloseClickCount = getMaxCloseClickCount()
        val contentInvisibleTime = getContentInvisibleTime()
        val spaceInvisibleTime = getSpaceInvisibleTime()
        // Example with the defaults (limit 3, 7 days, 90 days): count 2 eight days after time
        // shows; count 3 thirty days after time hides; count 3 ninety-one days after time shows. A
        // count below 1 matches neither condition, since the limit is at least 1, so it always
        // lands in the final branch.
        if (deltaTime >= contentInvisibleTime && count in 1 until consecutiveCloseClickCount) {
            // banner默认可以显示
            Logger2.h(
                TAG,
                "needShow, need to show, deltaTime: $deltaTime contentInvisibleTime: $contentInvisibleTime" +
                    " count: $count consecutiveCloseClickCount: $consecutiveCloseClickCount"
            )
            callback(true)
        } else if (count >= consecutiveCloseClickCount && deltaTime >= spaceInvisibleTime) {
            // banner不可显示, deltaTime >= spaceInvisibleTime, 可以显示banner
            Logger2.h(
                TAG,
                "needShow, need to show, deltaTime: $deltaTime spaceInvisibleTime: $spaceInvisibleTime" +
                    " count: $count consecutiveCloseClickCount: $consecutiveCloseClickCount"
            )
            callback(true)
        } else {
            // banner不可显示, deltaTime < spaceInvisibleTime, 不可以显示banner
            Logger2.h(
                TAG,
                "needShow, no need to show, deltaTime: $deltaTime spaceInvisibleTime: $spaceInvisibleTime" +
                    "contentInvisibleTime: $contentInvisibleTime currentTimeMillis: $currentTimeMillis" +
                    " count: $count consecutiveCloseClickCount: $consecutiveCloseClickCount"
            )
            callback(false)
        }
    }

    /**
     * 连续退台多少次不展示卡片，默认3次
     */
    @JvmStatic
    private fun getMaxCloseClickCount(): Int {
        // Zero or negative preference values fall back to 3, so the limit used by needShow is
        // always at least 1.
        val count = CalendarPreferences.getInstance().recommendAdCumulativeCloseClicks
        return if (count > 0) {
            count
        } else {
            3
        }
    }

    /**
     * 连续退台后，多少天不展示多样化内容，默认7天
     */
    @JvmStatic
    private fun getContentInvisibleTime(): Long {
        val count = CalendarPreferences.getInstance().recommendAdContentInvisibleDays
        return if (count > 0) {
            // Multiplying the Int day count by 24L makes the whole product Long, so large day
            // counts cannot overflow Int; 7 days gives 604,800,000 ms.
            count * 24L * 3600 * 1000
        } else {
            7 * 24 * 3600 * 1000L
        }
    }

    /**
     * 退台次数达到上限后，多少天不展示卡片，默认90天
     */
    @JvmStatic
    private fun getSpaceInvisibleTime(): Long {
        val count = CalendarPreferences.getInstance().recommendAdSpaceInvisibleDays
        return if (count > 0) {
            count * 24L * 3600 * 1000
        } else {
            // 90 days is 7,776,000,000 ms, which is beyond Int range; the Int part 90*24*3600 =
            // 7,776,000 still fits before the final 1000L makes the result Long.
            90 * 24 * 3600 * 1000L
        }
    }

    @JvmStatic
    fun addRecommendDataEntity(entity: RecommendDataEntity) {
        // A null list means the read or parse failed, and in that case a new list holding only
        // this entity is written over the stored value. No id check is made, so repeated calls can
        // store several records with the same id.
        val entityList = getRecommendDataEntityList() ?: arrayListOf()
        entityList.add(entity)
        saveRecommendDataEntityList(entityList)
    }

    @JvmStatic
    fun findEntityById(id: Int): RecommendDataEntity? {
        // Returns the first record with a matching id; a read failure and an unknown id both give
        // null.
        val entityList = getRecommendDataEntityList() ?: return null
        for (entity in entityList) {
            if (entity.id == id) {
                return entity
            }
        }
        return null
    }

    @JvmStatic
    fun updateRecommendDataEntity(entity: RecommendDataEntity, count: Int, time: Long) {
        // Every record with the entity's id is removed, then one new record with the given time
        // and count is appended, so that id ends up once, at the end of the list. When the read
        // failed, the block is skipped.
        val cardDropList = getRecommendDataEntityList()
        cardDropList?.let {
            val it = cardDropList.iterator()
            while (it.hasNext()) {
                val dropRecord = it.next()
                if (dropRecord.id == entity.id) {
                    it.remove()
                }
            }

            Logger2.h(TAG, "updateRecommendDataEntityList, count = $count")
            // A new object is stored, so the passed entity's own time and count are left
            // unchanged.
            cardDropList.add(RecommendDataEntity(entity.id, time, count))
        }
        saveRecommendDataEntityList(cardDropList)
    }

    @JvmStatic
    private fun saveRecommendDataEntityList(list: ArrayList<RecommendDataEntity>?) {
        try {
            // The TypeToken carries the generic element type, so Gson serializes the list as
            // RecommendDataEntity objects.
            val type = object : TypeToken<ArrayList<RecommendDataEntity>>(){}.type
            val jsonRecommendDataEntitys = Gson().toJson(list, type)
            Logger2.h(TAG, "saveRecommendDataEntityList, toJson: $jsonRecommendDataEntitys")
            SPUtils.putString(AppContextHolder.getContext(), RECOMMEND_CARD_INFO, jsonRecommendDataEntitys)
        } catch (e: Throwable) {
            // Failures are only logged and not rethrown, so callers cannot tell whether the write
            // happened.
            Logger2.o(TAG, "saveRecommendDataEntityList, error: ${e.message}")
        }
    }

    @JvmStatic
    fun getRecommendDataEntityList(): ArrayList<RecommendDataEntity>? {
        return try {
            val type = object : TypeToken<ArrayList<RecommendDataEntity>>(){}.type
            // A missing key yields an empty list. Gson returns null for blank input, which also
            // becomes an empty list. Null is returned only when an exception is caught, which
            // callers treat as a failed read.
            val stringJsonCache = SPUtils.getString(AppContextHolder.getContext(), RECOMMEND_CARD_INFO)
                ?: return arrayListOf()
            Gson().fromJson<ArrayList<RecommendDataEntity>?>(stringJsonCache, type) ?: arrayListOf()
        } catch (e: Throwable) {
            Logger2.h(TAG, "getRecommendDataEntityList, error: ${e.message}")
            null
        }
    }
}
