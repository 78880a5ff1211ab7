/*
 * Calendar helpers on Context: a flow of cloud visibility changes, a cache-first almanac lookup
 * and a throttled cleanup of shared map images. The flow keeps a CloudFunctionStatusObserver
 * registered only while it is collected. The lookup reads AlmanacFileCache, falls back to an
 * injected SubscribeServerApi, and caches any converted result.
 */
package com.coloros.calendar.utils

import android.content.Context
import android.os.Handler
import android.util.Log
import com.android.calendar.module.subscription.ServerSubscribeAblitityHelper
import com.android.calendar.module.subscription.almanac.cache.AlmanacFileCache
import com.android.calendar.module.subscription.almanac.model.AlmanacModel
import com.android.calendar.module.subscription.almanac.model.AlmanacModel.Companion.almanacEntityToThis
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.SubscribeServerApi
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.AlmanacResponse
import com.heytap.cloud.sdk.base.CloudStatusHelper
import java.io.File
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.awaitClose
import log.Logger2
import org.koin.core.component.get
import org.koin.mp.KoinPlatformTools
import calendar.settings.CalendarPreferences

/**
 * description: 上下文处理函数
 *
 */

/**
 * 是否开启云服务
 */
fun Context.isCloudFunctionOpen(): Flow<Boolean> {
    // Nothing is sent up front, so collectors see a value only after the first change to the
    // watched key.
    return callbackFlow {
        // The no-argument Handler binds to the Looper of the thread running this block, so that
        // thread needs one.
        val handler = Handler()
        val cloudFunctionStatusObserver = CloudFunctionStatusObserver(this, this@isCloudFunctionOpen, handler)
        CloudStatusHelper.registerCloudStatusChange(this@isCloudFunctionOpen, "calendar", cloudFunctionStatusObserver)
        // Suspends until the collector cancels, then unregisters so no callbacks reach a closed
        // channel.
        awaitClose {
            CloudStatusHelper.unRegisterCloudStatusChange(this@isCloudFunctionOpen, cloudFunctionStatusObserver)
        }
    }
}


/**
 * 获取黄历明细
 * @param date   黄历 key
 * @param forceRefresh  是否强制刷新单日黄历数据
 */
suspend fun Context.getAlmanacDetail(date: String, useServerData: Boolean = false,
                  forceRefresh: Boolean = false, onResponse: ((response: AlmanacResponse?) -> Unit)? = null):
        AlmanacModel? {
    return try {
        val almanac = AlmanacFileCache.getAlmanacByDate(date)
        // A cached entry wins unless forceRefresh is set, in which case it is refetched.
        if(almanac != null && !forceRefresh){
            Logger2.info("getAlmanacDetail", "$date,  almanac to cache  $almanac")
            almanac
        }else{
            // useServerData picks getAlmanac without calling onResponse; otherwise getAlmanacAlt
            // is used and onResponse receives its result, even null.
            val almanacResp = if(useServerData) {
                if (ServerSubscribeAblitityHelper.isEnabled()) {
                    withContext(Dispatchers.IO) {
                        // 注入服务端接口，失败时为 null
                        val serverApi = runCatching {
                            // Reading the delegate on the next line resolves it at once, so a Koin
                            // failure is caught by runCatching and yields a null API.
                            val api: SubscribeServerApi by lazy(KoinPlatformTools.defaultLazyMode()) {
                                KoinInjectorHolder.get<SubscribeServerApi>()
                            }
                            api
                        }.onFailure {
                            Log.e("Injector", "inject has error:" + it.message)
                        }.getOrNull()
                        serverApi?.getAlmanac(date)
                    }
                } else {
                    null
                }
            } else {
                val response = if (ServerSubscribeAblitityHelper.isEnabled()) {
                    withContext(Dispatchers.IO) {
                        // 注入服务端接口，失败时为 null
                        val serverApi = runCatching {
                            val api: SubscribeServerApi by lazy(KoinPlatformTools.defaultLazyMode()) {
                                KoinInjectorHolder.get<SubscribeServerApi>()
                            }
                            api
                        }.onFailure {
                            Log.e("Injector", "inject has error:" + it.message)
                        }.getOrNull()
                        serverApi?.getAlmanacAlt(date)
                    }
                } else {
                    null
                }
                onResponse?.invoke(response)
                response
            }
            // A null response or null data leaves model null and the cache untouched; otherwise
            // the requested key becomes the date, the fetch time is stamped and the entry saved.
            val model = almanacResp?.data?.let { almanacEntityToThis(it) }?.apply {
                this.date = date
                timestamp = System.currentTimeMillis()
                AlmanacFileCache.saveAlmanac(this)
            }
            Logger2.info("getAlmanacDetail", "$date, almanac to network  $model")
            model
        }
    } catch (e: Exception) {
        // Any failure along the way is logged and reported as null.
        Logger2.error("getAlmanacDetail failure", e.localizedMessage)
        null
    }
}

/**
 * 清除地图分享缓存时间的文件
 */
suspend fun Context.clearOldCachedMapImage() = withContext(Dispatchers.IO){
    val cacheDir = File(cacheDir, "images")
    // Runs at most once per 7 days: with the last clear on day 0, a call on day 5 skips and one on
    // day 8 scans.
    if (CalendarPreferences.getInstance().lastClearMapImageTime + Duration.ofDays(7).toMillis() < System.currentTimeMillis() && cacheDir.isDirectory) {
        cacheDir.listFiles()?.forEach {
            // Only files last modified over 30 days ago are removed; a null listFiles result skips
            // the loop.
            if (it.lastModified() + Duration.ofDays(30).toMillis() < System.currentTimeMillis()) {
                it.delete()
            }
        }
        // The timestamp is written only after a scan, so a missing folder keeps the check open on
        // later calls.
        CalendarPreferences.getInstance().apply { lastClearMapImageTime = System.currentTimeMillis() }
    }
}
