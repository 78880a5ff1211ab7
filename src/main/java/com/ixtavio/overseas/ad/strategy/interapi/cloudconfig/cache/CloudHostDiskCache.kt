/*
 * Points BaseAdConfigDiskCache at a cloud host configuration cache by supplying its directory and
 * file name; the directory comes from a Base64 string that is decoded once, on first use.
 */
package com.ixtavio.overseas.ad.strategy.interapi.cloudconfig.cache

import com.ixtavio.cmn.an.crypt.Base64Tool
import com.ixtavio.overseas.ad.cmn.base.cache.configcache.BaseAdConfigDiskCache

object CloudHostDiskCache : BaseAdConfigDiskCache() {
    private val defaultDiskCacheDir by lazy { Base64Tool.decodeToString("Y2xvdWRfY29uZmlnL2hvc3Q=") }
    override fun getDiskCacheDir(): String {
        return defaultDiskCacheDir
    }

    override fun getDiskCacheFileName(): String {
        return "cloud_config_host"
    }

    override var tag = "CloudHostDiskCache"
}
