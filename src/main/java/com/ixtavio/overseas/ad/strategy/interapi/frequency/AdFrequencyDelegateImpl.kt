/*
 * Enforces per-position ad frequency caps by keeping one record per position id with its limit,
 * its limit type, and the count and time bucket of recent exposures. updateAdFrequencyFromStg
 * sets, resets or drops records from strategy data. canRequestAd checks a record against the
 * current time before a request, and recordAdExpTime bumps its count after an impression. All
 * records live in one lazily loaded in-memory map that initDiskCache builds from disk. After
 * strategy updates and exposures, the whole map is written back as JSON.
 */
package com.ixtavio.overseas.ad.strategy.interapi.frequency

import android.content.Context
import android.util.ArrayMap
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixtavio.ad.overseas.base.ktext.toJson
import com.ixtavio.overseas.ad.api.delegate.IAdFrequencyDelegate
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData
import com.ixtavio.overseas.ad.strategy.interapi.frequency.cache.AdExposeTime
import com.ixtavio.overseas.ad.strategy.interapi.frequency.cache.AdFrequencyCache
import com.ixtavio.overseas.ad.strategy.interapi.frequency.cache.AdFrequencyDiskCache
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap

object AdFrequencyDelegateImpl : IAdFrequencyDelegate {
    private const val TAG = "AdFrequencyDelegateImpl"
    /**
     * Null until initDiskCache runs, and never set back to null afterwards. Keys are position ids,
     * with a null id stored under the empty string.
     */
    @Volatile
    private var adFrequencyMemoryCache: ConcurrentHashMap<String, AdFrequencyCache>? = null

    /**
     * Returns false only for null position info, or when a capped position already reached its
     * limit in the current bucket; unlimited positions, first-seen positions and any thrown
     * exception all allow the request.
     */
    override fun canRequestAd(context: Context?, posAdInfo: PosIdInfoData?): Boolean {
        try {
            if (posAdInfo == null) {
                AdLogUtils.w(TAG, "posIdInfoData == null, can not request ad!")
                return false
            }
            val frequencyCount = posAdInfo.adFrequency
            val frequencyType = posAdInfo.frequencyType
            AdLogUtils.d(TAG, "canRequestAd posId:${posAdInfo.adPosId}, " +
                "frequencyCount:$frequencyCount, frequencyType:$frequencyType")
            // A zero count or a zero type means no cap, so the cache is not even loaded.
            if (frequencyCount == 0 || frequencyType == 0) {
                return true
            }
            // initDiskCache guarantees a non-null map afterwards, so the safe calls below do not
            // silently skip.
            if (adFrequencyMemoryCache == null) {
                initDiskCache(context)
            }
            var adFrequencyCache = adFrequencyMemoryCache?.get(posAdInfo.adPosId ?: "")
            // A first-seen position gets a record built from its rule and is allowed; this record
            // is kept in memory only and not written to disk here.
            if (adFrequencyCache == null) {
                AdLogUtils.d(TAG, "canRequestAd adFrequencyCache == null, set default adFrequency to memory cache!")
                adFrequencyMemoryCache?.put(posAdInfo.adPosId ?: "", AdFrequencyCache(frequencyCount, frequencyType))
                return true
            }
            AdLogUtils.d(TAG, "canRequestAd adFrequencyCache = $adFrequencyCache")
            // Blocking needs all three: the cached type still matches, the stored bucket equals
            // the current one (checked without mutating, expose false), and the count reached the
            // limit. Example: type 2, limit 3, three exposures stored for today gives true, so the
            // request is refused; on the next day it is allowed again.
            val sameTimePeriod = adFrequencyCache.run {
                this.frequencyType == frequencyType
                    && sameTimePeriod(frequencyType, adFrequencyCache, false)
                    && this.adExposeCount >= frequencyCount
            }
            return !sameTimePeriod
        } catch (e: Exception) {
            AdLogUtils.e(TAG, "canRequestAd error! e:", e)
            return true
        }
    }

    /**
     * Synchronized and re-checked for null, so concurrent first callers read the disk copy only
     * once.
     */
    @Synchronized
    override fun initDiskCache(context: Context?) {
        val startTime = System.currentTimeMillis()
        try {
            if (adFrequencyMemoryCache == null) {
                val adFrequencyCacheJson = AdFrequencyDiskCache.get(context, "")
                // An empty JSON string makes Gson return null, which the fallback below replaces.
                adFrequencyMemoryCache = Gson().fromJson(adFrequencyCacheJson, CacheMapTypeToken().type)
                val costTime = System.currentTimeMillis() - startTime
                AdLogUtils.d(TAG, "read adFrequency from disk cache success! costTime:" +
                    "$costTime, adFrequencyCacheJson = $adFrequencyCacheJson")
            } else {
                AdLogUtils.d(TAG, "adFrequency has been init!")
            }
        } catch (e: Exception) {
            AdLogUtils.e(TAG, "read adFrequency from disk cache error! costTime:" +
                "${System.currentTimeMillis() - startTime}, e:$e")
        }
        // Runs after both success and exception, so callers always find a map, empty if nothing
        // could be read.
        if (adFrequencyMemoryCache == null) {
            adFrequencyMemoryCache = ConcurrentHashMap()
        }
    }

    /**
     * Only positions that already have a record are counted; records are created by canRequestAd
     * or updateAdFrequencyFromStg, so an exposure for an unseen position is dropped.
     */
    override fun recordAdExpTime(context: Context?, posId: String?) {
        try {
            if (posId.isNullOrEmpty()) {
                AdLogUtils.w(TAG, "posId == null, unable to record impression frequency!")
                return
            }
            adFrequencyMemoryCache?.let {
                val adFrequencyCache = adFrequencyMemoryCache?.get(posId)
                adFrequencyCache?.run {
                    AdLogUtils.d(TAG, "recordAdExpTime before ==> posId = $posId, adFrequencyCache = $adFrequencyCache")
                    // With expose set, this increments the count inside the current bucket or
                    // restarts the bucket at the current time with a count of 1.
                    sameTimePeriod(this.frequencyType, this, expose = true)
                    updateMemoryCache(posId, this)
                    // Every recorded exposure rewrites the whole map to disk.
                    updateDiskCache(context)
                } ?: AdLogUtils.d(TAG, "recordAdExpTime posId = $posId, adFrequencyCache == null!")
            } ?: AdLogUtils.d(TAG, "recordAdExpTime posId = $posId, adFrequencyMemoryCache == null!")
        } catch (e: Exception) {
            AdLogUtils.e(TAG, "recordAdExpTime posId = $posId, error:$e")
        }
    }

    /**
     * A null map clears every record. Otherwise each entry sets, keeps or drops the record for its
     * position, and the map is persisted once after the loop.
     */
    override fun updateAdFrequencyFromStg(context: Context?, posIdInfoMap: ArrayMap<String, PosIdInfoData>?) {
        try {
            if (posIdInfoMap != null) {
                if (adFrequencyMemoryCache == null) {
                    initDiskCache(context)
                }
                posIdInfoMap.forEach {
                    val posId = it.key
                    val posIdInfoData = it.value
                    val frequencyCount = posIdInfoData.adFrequency
                    val frequencyType = posIdInfoData.frequencyType
                    AdLogUtils.d(TAG, "frequency from strategy! posId = $posId, " +
                        "frequencyCount = $frequencyCount, frequencyType = $frequencyType")
                    // No frequency limit for this posId: drop its cached record
                    if (frequencyCount == 0 || frequencyType == 0) {
                        adFrequencyMemoryCache?.remove(posId ?: "")
                        // Skips only this entry, like continue.
                        return@forEach
                    }
                    var adFrequencyCache = adFrequencyMemoryCache?.get(posId ?: "")
                    if (adFrequencyCache == null) {
                        // A fresh record with default fields; it is stored below only if the rule
                        // differs from those defaults.
                        adFrequencyCache = AdFrequencyCache()
                    }
                    AdLogUtils.d(TAG, "frequency from cache ==> posId = $posId, " +
                        "adFrequencyCache = $adFrequencyCache")
                    // Records with an unchanged count and type keep their exposure history. Any
                    // change restarts them with an empty AdExposeTime and zero exposures. Example:
                    // a daily limit raised from 3 to 5 resets today's count to 0.
                    if (frequencyCount != adFrequencyCache.frequencyCount
                        || frequencyType != adFrequencyCache.frequencyType) {
                        adFrequencyCache.frequencyCount = frequencyCount
                        adFrequencyCache.frequencyType = frequencyType
                        adFrequencyCache.adExposeTime = AdExposeTime()
                        adFrequencyCache.adExposeCount = 0
                        updateMemoryCache(posId, adFrequencyCache)
                    }
                }
                updateDiskCache(context)
            } else {
                adFrequencyMemoryCache?.clear()
                updateDiskCache(context)
            }
        } catch (e: Exception) {
            AdLogUtils.e(TAG, "updateAdFrequencyFromStg ===> error:$e")
        }
    }

    private fun updateMemoryCache(posId: String?, cache: AdFrequencyCache?) {
        // A null record is ignored, so an entry is never replaced by null.
        cache ?: run {
            return
        }
        adFrequencyMemoryCache?.put(posId ?: "", cache)
    }

    /**
     * Synchronized so two snapshots of the map are never written at the same time.
     */
    @Synchronized
    private fun updateDiskCache(context: Context?) {
        try {
            val adFrequencyCacheJson = adFrequencyMemoryCache.toJson()
            AdLogUtils.d(TAG, "updateDiskCache json = $adFrequencyCacheJson")
            // Written under the same empty key that initDiskCache reads.
            AdFrequencyDiskCache.put(context, "", adFrequencyCacheJson)
        } catch (e: Exception) {
            AdLogUtils.e(TAG, "updateDiskCache error:", e)
        }
    }

    /**
     * Compares the stored exposure bucket with the current local time at the granularity of the
     * type. Type 1 compares down to the hour, type 2 to the day and type 3 to the month; other
     * types never match. With expose set, it also advances the record.
     */
    private fun sameTimePeriod(frequencyType: Int, adFrequencyCache: AdFrequencyCache, expose: Boolean): Boolean {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // Calendar months are zero-based, so adding 1 gives values from 1 to 12, in the same form
        // as the stored AdExposeTime.
        val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
        val currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        AdLogUtils.d(TAG, "current time ==> year:$currentYear, month:$currentMonth, day:$currentDay, hour:$currentHour")
        // frequency type 1: per hour, 2: per day, 3: per month
        val sameTimePeriod = when (frequencyType) {
            1 ->
                (adFrequencyCache.adExposeTime.year == currentYear && adFrequencyCache.adExposeTime.month == currentMonth
                    && adFrequencyCache.adExposeTime.day == currentDay && adFrequencyCache.adExposeTime.hour == currentHour)
            2 ->
                (adFrequencyCache.adExposeTime.year == currentYear && adFrequencyCache.adExposeTime.month == currentMonth
                    && adFrequencyCache.adExposeTime.day == currentDay)
            3 ->
                (adFrequencyCache.adExposeTime.year == currentYear && adFrequencyCache.adExposeTime.month == currentMonth)
            else -> false
        }
        // Example: for type 1, a stored hour equal to the current hour with count 2 becomes 3; a
        // different hour resets the time to now and the count to 1.
        if (expose) {
            if (sameTimePeriod) {
                adFrequencyCache.adExposeCount++
            } else {
                adFrequencyCache.adExposeTime = AdExposeTime(currentYear, currentMonth, currentDay, currentHour)
                adFrequencyCache.adExposeCount = 1
            }
        }
        return sameTimePeriod
    }

    /**
     * The subclass captures the generic map type, which erasure would otherwise lose, so Gson can
     * build the typed map.
     */
    internal class CacheMapTypeToken : TypeToken<ConcurrentHashMap<String, AdFrequencyCache?>>()
}
