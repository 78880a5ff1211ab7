/*
 * Keeps two process-wide caches, a list of area hosts and a list of SDK init config entries. Each
 * list is held in a volatile field and mirrored as JSON on disk. Update calls set the memory and
 * disk copies together under that list's own lock, and a null list deletes the disk entry instead
 * of writing it. Read calls first load from disk while memory is still null, then search the list
 * in memory. Reads catch and log their exceptions, returning an empty string or null instead.
 */
package com.ixtavio.overseas.ad.strategy.interapi.cloudconfig

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.nearx.cloudconfig.bean.AreaHostEntity
import com.ixtavio.ad.overseas.base.ktext.toJson
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.strategy.api.cloudconfig.SdkInitConfigEntity
import com.ixtavio.overseas.ad.strategy.interapi.cloudconfig.cache.CloudHostDiskCache
import com.ixtavio.overseas.ad.strategy.interapi.cloudconfig.cache.CloudInitDiskCache

internal object CloudConfigCacheManager {

    /**
     * hostCache
     */
    @Volatile
    private var globalHostList: List<AreaHostEntity>? = null

    private fun setGlobalHostList(list: List<AreaHostEntity>?) {
        globalHostList = list
    }

    /**
     * A zero-length array used only as a monitor, so host updates and the first disk load never
     * interleave.
     */
    private val globalHostLock = ByteArray(0)

    /**
     * Holding the lock across both steps keeps memory and disk in step with
     * checkGlobalHostFromDisk, which reads under the same lock. region selects the disk entry.
     */
    fun updateGlobalHost(context: Context?, region: String?, list: List<AreaHostEntity>?) {
        AdLogUtils.d(TAG, "updateGlobalHost ====> region:$region")
        synchronized(globalHostLock) {
            setGlobalHostList(list)
            updateGlobalHostToDisk(context, region, list)
        }
    }

    private fun updateGlobalHostToDisk(context: Context?, region: String?, list: List<AreaHostEntity>?) {
        // A null list removes the region's disk entry, so a later disk load for that region finds
        // nothing.
        if (list != null) {
            try {
                val json = list.toJson()
                AdLogUtils.d(TAG, "updateGlobalHostToDisk ====> region:$region json:$json")
                CloudHostDiskCache.put(context, region, json)
            } catch (e: Exception) {
                AdLogUtils.e(TAG, "updateGlobalHostToDisk ====> region:$region error:$e")
            }
        } else {
            CloudHostDiskCache.remove(context, region)
            AdLogUtils.i(TAG, "updateGlobalHostToDisk ====> region:$region remove!!!")
        }
    }

    /**
     * Returns the host of the first entry whose area is not DEFAULT, otherwise the last DEFAULT
     * host seen, otherwise an empty string. For [DEFAULT:a, DEFAULT:b] the result is b. For
     * [DEFAULT:a, X:c, Y:d] it is c. Once memory holds a list, region only matters for the first
     * disk load.
     */
    fun getGlobalHostFromCache(context: Context?, region: String?): String {
        var defaultHost = ""
        var domesticHost = ""
        try {
            checkGlobalHostFromDisk(context, region)
            val list = this.globalHostList
            if (!list.isNullOrEmpty()) {
                for (item in list) {
                    val areaVersion = item.area
                    val host = item.host
                    if (areaVersion == "DEFAULT") {
                        defaultHost = host
                    } else {
                        domesticHost = host
                        break
                    }
                }
            }
        } catch (e: Exception) {
            AdLogUtils.i(TAG, "getGlobalHostFromCache error !!!====> ", e)
        }
        // A non-DEFAULT entry whose host is empty falls back to the DEFAULT host, because only a
        // non-empty domestic host is preferred.
        return if (domesticHost.isNotEmpty()) domesticHost else defaultHost
    }

    /**
     * A double-checked load. The unlocked null test keeps later reads lock-free, and the test
     * inside the lock stops a second thread from reading disk after the first one has filled the
     * list.
     */
    private fun checkGlobalHostFromDisk(context: Context?, region: String?) {
        if (this.globalHostList == null) {
            synchronized(globalHostLock) {
                if (this.globalHostList != null) return
                val start = System.currentTimeMillis()
                try {
                    val json = CloudHostDiskCache.get(context, region)
                    val type = object : TypeToken<List<AreaHostEntity?>?>() {}.type
                    // Gson returns null for a null or empty JSON string, and the fallback below
                    // turns that into an empty list.
                    globalHostList = Gson().fromJson(json, type)
                    AdLogUtils.d(
                        TAG,
                        "checkGlobalHostFromDisk ====>  read from disk cache, costTime:${
                            System.currentTimeMillis() - start
                        }   hostCacheGson:$json"
                    )
                } catch (e: Exception) {
                    AdLogUtils.e(TAG, "checkGlobalHostFromDisk ====>  read from disk cache,   fromJson err:", e)
                }
                // Also runs after a parse failure, so a bad disk entry is read once and then
                // treated as an empty list until the next update.
                if (globalHostList == null) globalHostList = mutableListOf()
            }
        }
    }

    /**
     * InitConfig
     */
    private val initConfigLock = ByteArray(0)
    /**
     * The key of the single init config disk entry, shared by every read, write and remove.
     */
    private val sdkInitConfigDiskKey = ""
    private const val TAG = "CloudConfigCacheManager"

    @Volatile
    private var initConfigList: List<SdkInitConfigEntity>? = null

    private fun setInitConfigList(list: List<SdkInitConfigEntity>?) {
        initConfigList = list
    }

    /**
     * A null list also removes the disk entry, and the next lookup then reloads from disk.
     */
    fun updateInitConfig(context: Context?, list: List<SdkInitConfigEntity>?) {
        AdLogUtils.d(TAG, "updateInitConfig sdkInitConfigList = $list")
        synchronized(initConfigLock) {
            setInitConfigList(list)
            updateInitConfigToDisk(context, list)
        }
    }

    /**
     * Returns the first entry whose CHANNEL, converted by toInt, equals channel. Returns null when
     * the list is empty or nothing matches. A failure while converting CHANNEL is caught and ends
     * the search with null, even if a later entry would match.
     */
    fun getInitConfigFromCache(context: Context?, channel: Int?): SdkInitConfigEntity? {
        try {
            checkInitConfigFromDisk(context)
            val list = initConfigList
            if (!list.isNullOrEmpty()) {
                for (entity in list) {
                    val entityChannel = entity.CHANNEL
                    if (entityChannel?.toInt() == channel) {
                        return entity
                    }
                }
            }
        } catch (e: Exception) {
            AdLogUtils.i(TAG, "getInitConfigFromCache error !!!====> ", e)
        }
        return null
    }

    private fun checkInitConfigFromDisk(context: Context?) {
        if (initConfigList != null) {
            AdLogUtils.d(TAG, "checkInitConfigFromDisk memoryInitConfigList = $initConfigList")
            return
        }
        synchronized(initConfigLock) {
            val start = System.currentTimeMillis()
            try {
                val json = CloudInitDiskCache.get(context, sdkInitConfigDiskKey)
                val type = object : TypeToken<List<SdkInitConfigEntity?>?>() {}.type
                initConfigList = Gson().fromJson(json, type)
                AdLogUtils.d(
                    TAG,
                    "checkInitConfigFromDisk cost time:${System.currentTimeMillis() - start}, sdkInitConfigList:$initConfigList"
                )
                // Replaces a null parse result with an empty list so later lookups skip the disk.
                // An exception skips this step and leaves the field null.
                if (initConfigList == null) {
                    initConfigList = emptyList()
                }
            } catch (e: Exception) {
                AdLogUtils.e(TAG, "checkInitConfigFromDisk error! $e")
            }
        }
    }

    private fun updateInitConfigToDisk(context: Context?, list: List<SdkInitConfigEntity>?) {
        try {
            val start = System.currentTimeMillis()
            // A null list removes the stored entry rather than writing a JSON null.
            if (list != null) {
                val initConfigJson = list.toJson()
                AdLogUtils.d(TAG, "sdkInitConfigJson==>$initConfigJson")
                CloudInitDiskCache.put(context, sdkInitConfigDiskKey, initConfigJson)
                AdLogUtils.d(TAG, "updateInitConfigToDisk cost time==>${System.currentTimeMillis() - start}")
            } else {
                AdLogUtils.d(TAG, "sdkInitConfig == null, remove!")
                CloudInitDiskCache.remove(context, sdkInitConfigDiskKey)
            }
        } catch (e: Exception) {
            AdLogUtils.e(TAG, "updateInitConfigToDisk error!==>$e")
        }
    }

}
