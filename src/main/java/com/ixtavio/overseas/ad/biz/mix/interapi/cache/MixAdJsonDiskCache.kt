/*
 * A singleton that configures BaseDiskGsonCache with a log tag and a Glide disk cache factory.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.cache

import android.content.Context
import com.ixtavio.overseas.ad.cmn.base.cache.diskcache.BaseDiskGsonCache
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory

object MixAdJsonDiskCache : BaseDiskGsonCache() {

    override var tag: String = "DiskMixAdJsonCache"

    override fun getDiskLruCacheFactory(context: Context): DiskLruCacheFactory {
        // Stored under ov_ad_disk_cache in the app's internal cache directory, capped at Glide's
        // default disk cache size.
        return InternalCacheDiskCacheFactory(context, "ov_ad_disk_cache", DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE.toLong())
    }
}
