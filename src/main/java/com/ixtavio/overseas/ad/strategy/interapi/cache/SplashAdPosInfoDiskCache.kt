/*
 * Supplies its base disk cache with the tag, directory and file name used to store splash ad
 * position info on disk.
 */
package com.ixtavio.overseas.ad.strategy.interapi.cache

import com.ixtavio.overseas.ad.cmn.base.cache.configcache.BaseAdConfigDiskCache

internal object SplashAdPosInfoDiskCache : BaseAdConfigDiskCache() {

    override var tag = "SplashAdPosStrategyDiskCache"

    override fun getDiskCacheDir(): String {
        return "SplashAdPosInfoStrategy"
    }

    override fun getDiskCacheFileName(): String {
        return "splashAd_posInfoData"
    }

}
