/*
 * Keeps per-posId splash ad placement info in a concurrent in-memory map backed by a disk cache
 * keyed by posId. Writes store the entry in memory and serialize thirteen fields into one divided
 * string on disk. Reads return the memory entry; on a miss they parse the disk string, rebuild a
 * PosIdInfoData and put it into memory. The field order in the writer and the indices in the
 * reader must stay in step. Load-time caching runs on an IO thread and writes only when memory
 * holds no entry for the posId.
 */
package com.ixtavio.overseas.ad.strategy.api

import android.content.Context
import com.ixtavio.ad.overseas.base.utils.mergeListToStrByDivider
import com.ixtavio.cmn.an.tp.ThreadPoolTool
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.cmn.base.AppManager
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData
import com.ixtavio.overseas.ad.strategy.interapi.cache.SplashAdPosInfoDiskCache
import java.util.concurrent.ConcurrentHashMap

object SplashAdPosInfoCacheManager {
    private const val TAG = "SplashAdPosInfoCacheManager"
    /**
     * In the get and update paths, a null posId is keyed as the empty string, matching the disk
     * cache key.
     */
    private val posInfoCache = ConcurrentHashMap<String, PosIdInfoData>()

    private fun checkAndCacheSplashAdPosInfo(context: Context?, posInfoData: PosIdInfoData?) {
        try {
            if (context == null || posInfoData == null) {
                AdLogUtils.e(TAG, "checkAndSplashAdPosInfoCache ===> param is invalid !!!: context: $context posInfoData:$posInfoData")
                return
            }
            val posId = posInfoData.adPosId
            // An existing memory entry is kept as is, so load-time data never replaces an entry
            // read from disk or set by updateSplashAdPosInfoCache.
            val tempPosInfoData = posInfoCache[posId]
            if (tempPosInfoData == null) {
                updateSplashAdPosInfoCache(context, posId, posInfoData)
            }
        } catch (e: Exception) {
            AdLogUtils.e(TAG, "checkAndSplashAdPosInfoCache ", e)
        }
    }

    //return after checked and updated
    @JvmStatic
    fun getSplashAdPosInfoCache(context: Context?, posId: String?): PosIdInfoData? {
        val now = System.currentTimeMillis()
        return try {
            var readInfoData: PosIdInfoData? = null
            var spendTime = 0L
            val posInfoData = posInfoCache[posId ?: ""]
            if (posInfoData == null) {
                // Falls back to the application context; if both are null, nothing is read from
                // disk and the method returns null.
                val ctx = context ?: AppManager.getInstance().context
                ctx?.let {
                    val readData = SplashAdPosInfoDiskCache.get(ctx, posId ?: "")
                    spendTime = System.currentTimeMillis() - now
                    readData?.let {
                        // Splits on |, which must match the divider mergeListToStrByDivider uses
                        // in the writer. A record with fewer than thirteen fields makes an index
                        // below throw, and the catch then returns null.
                        val cacheList: List<String> = it.split("|")
                        if (cacheList.isNotEmpty()) {
                            val parsedInfoData = PosIdInfoData().apply {
                                selfPosId = cacheList[0]
                                strategyId = cacheList[1]
                                // Numeric fields that fail to parse become 0 and the boolean
                                // becomes false; for example, a stored "abc" for adCacheNum reads
                                // back as 0.
                                adCacheNum = cacheList[2].toIntOrNull() ?: 0
                                realRequestTimeout = cacheList[3].toIntOrNull() ?: 0
                                realRequestPollingTime = cacheList[4].toIntOrNull() ?: 0
                                selfSwitch = cacheList[5].toBooleanStrictOrNull() ?: false
                                expIds = cacheList[6]
                                sttype = cacheList[7].toIntOrNull() ?: 0
                                userProtectionPeriod = cacheList[8].toLongOrNull() ?: 0
                                adFrequency = cacheList[9].toIntOrNull() ?: 0
                                frequencyType = cacheList[10].toIntOrNull() ?: 0
                                // These two flags are stored as 1 or 0, so only the text 1 reads
                                // back as true.
                                useHttpDns = cacheList[11].toIntOrNull() == 1
                                needPreloadResource = cacheList[12].toIntOrNull() == 1
                                // adPosId is not part of the stored record, so it is restored from
                                // the requested posId.
                                adPosId = posId
                            }
                            readInfoData = parsedInfoData

                            posInfoCache[posId?:""] = parsedInfoData
                        }
                    }
                }
            }

            if (posInfoData != null) {
                readInfoData = posInfoData
            }

            AdLogUtils.i(
                TAG,
                "getSplashAdPosInfoCache ===> posId:$posId read file cost time:$spendTime,total costTime:${System.currentTimeMillis() - now} posInfoData:$readInfoData"
            )
            readInfoData
        } catch (e: Exception) {
            AdLogUtils.e(TAG, e)
            null
        }
    }

    @JvmStatic
    fun updateSplashAdPosInfoCache(context: Context?, posId: String?, posInfoData: PosIdInfoData?) {
        val now = System.currentTimeMillis()
        // With no context at all, the update returns without logging and leaves memory unchanged.
        val appContext = context ?: AppManager.getInstance().context ?: return
        try {
            if (posInfoData != null) {
                // Memory is updated before the disk write, so a failing disk put still leaves the
                // new entry readable from memory.
                posInfoCache[posId ?: ""] = posInfoData
                val toStringList: MutableList<String> = ArrayList()
                toStringList.add(posInfoData.selfPosId ?: "")
                toStringList.add(posInfoData.strategyId ?:"")
                toStringList.add(posInfoData.adCacheNum.toString())
                toStringList.add(posInfoData.realRequestTimeout.toString())
                toStringList.add(posInfoData.realRequestPollingTime.toString())
                toStringList.add(posInfoData.selfSwitch.toString())
                toStringList.add(posInfoData.expIds.toString())
                toStringList.add(posInfoData.sttype.toString())
                toStringList.add(posInfoData.userProtectionPeriod.toString())
                toStringList.add(posInfoData.adFrequency.toString())
                toStringList.add(posInfoData.frequencyType.toString())
                toStringList.add((if (posInfoData.useHttpDns) 1 else 0).toString())
                toStringList.add((if (posInfoData.needPreloadResource) 1 else 0).toString())
                // The joined string must keep this exact order, because getSplashAdPosInfoCache
                // reads the fields by index 0 to 12.
                val info = toStringList.mergeListToStrByDivider()

                SplashAdPosInfoDiskCache.put(appContext, posId ?: "", info)
            } else {
                // A null info deletes the disk record and the in-memory entry.
                posInfoCache.remove(posId ?: "")
                SplashAdPosInfoDiskCache.remove(appContext, posId ?: "")
            }
        } catch (e: Exception) {
            AdLogUtils.e(TAG, e)
        }

        AdLogUtils.i(
            TAG,
            "updateSplashAdPosInfoCache ===> posId:$posId costTime:${System.currentTimeMillis() - now} posInfoData:$posInfoData"
        )
    }


    /**
     * The check runs on an IO thread, so this returns at once and the entry may not be cached yet
     * when it does.
     */
    fun updateSplashAdPosInfoCacheWhenLoad(context: Context?, posInfoData: PosIdInfoData?) {
        ThreadPoolTool.executeIOTask {
            checkAndCacheSplashAdPosInfo(context, posInfoData)
        }
    }
}
