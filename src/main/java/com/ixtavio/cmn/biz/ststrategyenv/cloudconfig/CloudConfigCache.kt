/*
 * Keeps a list of area/host entries in memory and one disk copy per region, and picks a host from
 * it. updateCache replaces the memory list, then writes or deletes the region's disk copy.
 * getHostFromCache loads the list from disk the first time, on the calling thread or on an IO
 * task, and prefers the first entry whose area is not "DEFAULT". Writes to the field take the
 * write lock; reads take no lock and rely on the field being volatile.
 */
package com.ixtavio.cmn.biz.ststrategyenv.cloudconfig

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.nearx.cloudconfig.bean.AreaHostEntity
import com.ixtavio.acs.st.utils.LogUtil
import com.ixtavio.cmn.an.tp.ThreadPoolTool
import com.ixtavio.cmn.biz.ststrategyenv.cloud.cache.CloudHostDiskCache
import java.util.concurrent.locks.ReentrantReadWriteLock

object CloudConfigCache {

    private val cacheLock = ReentrantReadWriteLock()

    /**
     * Null means not loaded yet; an empty list means loaded with nothing usable.
     */
    @Volatile
    private var cachedConfigs: List<AreaHostEntity>? = null


  private fun setCache(configs: List<AreaHostEntity>?) {
        cacheLock.writeLock().lock()
        try {
            cachedConfigs = configs
        } finally {
            cacheLock.writeLock().unlock()
        }
    }

    /**
     * A null list deletes the region's disk copy instead of writing one; a write failure is only
     * logged, and the memory copy keeps the new list.
     */
    private fun updateDiskCache(context: Context, region: String?, configs: List<AreaHostEntity>?) {
        if (configs != null) {
            try {
                val json = toJson(configs)
                LogUtil.d(TAG, "updateDiskCache ====> region:$region json:$json")
                CloudHostDiskCache.writeCache(context, region, json)
            } catch (e: Exception) {
                LogUtil.e(TAG, "updateDiskCache ====> region:$region error:$e")
            }
        } else {
            CloudHostDiskCache.deleteCache(context, region)
            LogUtil.i(TAG, "updateDiskCache ====> region:$region remove!!!")
        }
    }

    fun updateCache(context: Context, region: String?, configs: List<AreaHostEntity>?) {
        LogUtil.d(TAG, "update ====> region:$region")
        setCache(configs)
        updateDiskCache(context, region, configs)
    }

    fun getHostFromCache(context: Context, region: String?, syncRead: Boolean): String {
        var targetHost: String = ""
        var defaultHost: String = ""
        try {
            // When nothing is loaded and syncRead is false, loading starts in the background and
            // this call returns an empty string; a later call sees the loaded list.
            if (cachedConfigs == null) {
                if (!syncRead) {
                    ThreadPoolTool.executeIOTask { loadCacheInBackground(context, region) }
                    return ""

                }
                loadDiskCache(context, region)
            }
            cachedConfigs?.let {
                // Example: [DEFAULT→a, FR→b] gives b, and [DEFAULT→a] alone gives a; among DEFAULT
                // entries before the first other area, the last one wins.
                for (config in it) {
                    val countryCode = config.area
                    val host = config.host
                    if (countryCode != "DEFAULT") {
                        targetHost = host
                        break
                    } else {
                        defaultHost = host
                    }
                }
            }

        } catch (e: Exception) {
            LogUtil.i(TAG, "getCloudConfigHostFromCache error !!!====> $e")
        }

        if (targetHost.isEmpty()) {
            targetHost = defaultHost
        }
        LogUtil.d(TAG, "getCloudConfigHostFromCache ====> $targetHost")

        return targetHost
    }

    private fun loadCacheInBackground(context: Context, region: String?) {
        loadDiskCache(context, region)
    }

    private fun loadDiskCache(context: Context, region: String?) {
        cacheLock.writeLock().lock()
        val startTime = System.currentTimeMillis()
        try {
            val hostCacheGson = CloudHostDiskCache.readCache(context, region)
            val type = object : TypeToken<List<AreaHostEntity>>() {}.type
            // Checked again under the write lock, so a list set by updateCache or an earlier load
            // is not replaced by the disk copy.
            if (cachedConfigs == null) {
                cachedConfigs = Gson().fromJson(hostCacheGson, type)
            }
            LogUtil.d(TAG, "getCloudConfigHostFromCache ====>  read from disk cache, costTime:${(System.currentTimeMillis() - startTime)}   hostCacheGson:$hostCacheGson")
        } catch (e: Exception) {
            LogUtil.e(TAG, "getCloudConfigHostFromCache ====>  read from disk cache,   fromJson err:$e")

        }
        // A read or parse failure, or a null parse result, leaves an empty list, so later calls do
        // not read the disk again.
        if (cachedConfigs == null) {
            cachedConfigs = arrayListOf()
        }
        cacheLock.writeLock().unlock()
    }

    private fun toJson(obj: Any): String {
        return Gson().toJson(obj)
    }

    private const val TAG = "CloudConfigCacheManager"
}
