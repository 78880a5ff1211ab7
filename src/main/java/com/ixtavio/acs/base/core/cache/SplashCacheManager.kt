/*
 * Keeps splash ad entities in memory per position id and records when the cache was last updated.
 * The map is created lazily on the first update and guarded by one read-write lock: lookups take
 * the read lock, updates and clears take the write lock. The last-update time is held in a field
 * and also written to shared preferences, so a zero field falls back to the stored value.
 */
package com.ixtavio.acs.base.core.cache

import android.content.Context

import com.ixtavio.acs.base.ad.api.utils.SharePrefsUtils
import com.ixtavio.overseas.ad.api.IAdEntity
import com.ixtavio.overseas.ad.api.utils.AdLogUtils

import java.util.concurrent.locks.ReentrantReadWriteLock

import kotlin.concurrent.read
import kotlin.concurrent.write

object SplashCacheManager {
    private const val TAG = "SplashCacheManager"

    //内存缓存posId对应的开屏广告数据
    private val MEMORY_RW_LOCK = ReentrantReadWriteLock()
    /**
     * Null until the first updateSplashToMemory call with a non-null posId, and set back to null
     * by clearCachedAd.
     */
    private var posMapAdEntities: MutableMap<String, MutableList<IAdEntity>>? = null

    //最后缓存开屏广告的时间
    private var lastUpdateCachedAdTime = 0L

    /**
     * Empties and drops the map under the write lock; the last-update time is left unchanged.
     */
    fun clearCachedAd() {
        MEMORY_RW_LOCK.write {
            posMapAdEntities?.let {
                it.clear()
                posMapAdEntities = null
            }
        }
    }

    fun getLastUpdateCachedAdTime(context: Context): Long {
        // Any positive in-memory value is returned without reading preferences.
        val curLastUpdateCachedAdTime = if (lastUpdateCachedAdTime > 0L) {
            lastUpdateCachedAdTime
        } else {
            SharePrefsUtils.getLastUpdateCachedAdTime(context)
        }
        return curLastUpdateCachedAdTime
    }

    fun getSplashFromMemory(posId: String?): IAdEntity? {
        // This log reads the map before the read lock is taken.
        AdLogUtils.d(TAG, "getSplashFromMemory posId=$posId, posMapAdEntities=$posMapAdEntities")
        MEMORY_RW_LOCK.read {
            var result: IAdEntity? = null
            posMapAdEntities?.let {
                // Only the first entity for the position is returned; a null posId, missing map or
                // empty list all give null.
                result = it[posId]?.firstOrNull()
            }
            return result
        }
    }

    fun setLastUpdateCachedAdTime(context: Context, lastUpdateCachedAdTime: Long) {
        AdLogUtils.d(TAG, "setLastUpdateCachedAdTime...lastUpdateCachedAdTime = $lastUpdateCachedAdTime")
        this.lastUpdateCachedAdTime = lastUpdateCachedAdTime
        //更新缓存广告时间
        SharePrefsUtils.setLastUpdateCachedAdTime(context, lastUpdateCachedAdTime)
    }

    /**
     * Appends rather than replaces: entities go to the end of the position's existing list, so
     * getSplashFromMemory keeps returning the earliest one until clearCachedAd runs. A null posId
     * does nothing, and a null list still creates the map but adds no entry.
     */
    fun updateSplashToMemory(posId: String?, list: List<IAdEntity>?) {
        AdLogUtils.d(TAG, "befor updateSplashToMemory posId=$posId, posMapAdEntities=$posMapAdEntities")
        posId?.apply {
            MEMORY_RW_LOCK.write {
                if (posMapAdEntities == null) {
                    posMapAdEntities = HashMap()
                }
                list?.let {
                    posMapAdEntities?.let { map ->
                        val adList = map.getOrPut(posId) { mutableListOf() }
                        adList.addAll(list)
                    }
                }
            }
        }
        AdLogUtils.d(TAG, "after updateSplashToMemory posId=$posId, posMapAdEntities=$posMapAdEntities")
    }
}
