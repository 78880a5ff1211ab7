/*
 * Points BaseAdConfigDiskCache at a cloud init configuration cache by supplying its directory and
 * file name; the directory comes from a Base64 string that is decoded once, on first use.
 */
package com.ixtavio.overseas.ad.strategy.interapi.cloudconfig.cache

import com.ixtavio.cmn.an.crypt.Base64Tool
import com.ixtavio.overseas.ad.cmn.base.cache.configcache.BaseAdConfigDiskCache

object CloudInitDiskCache : BaseAdConfigDiskCache() {
    private val defaultDiskCacheDir by lazy { Base64Tool.decodeToString("Y2xvdWRfY29uZmlnL2luaXQ=") }
    override fun getDiskCacheDir(): String {
        return defaultDiskCacheDir
    }

    override fun getDiskCacheFileName(): String {
        return "third_sdk_init_config"
    }

    override var tag = "CloudInitDiskCache"
}
