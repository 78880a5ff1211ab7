/*
 * A singleton BaseAdConfigDiskCache that supplies only its directory name, file name and tag,
 * overriding nothing else.
 */
package com.ixtavio.overseas.ad.strategy.interapi.frequency.cache

import com.ixtavio.overseas.ad.cmn.base.cache.configcache.BaseAdConfigDiskCache

internal object AdFrequencyDiskCache : BaseAdConfigDiskCache() {
    override fun getDiskCacheDir() = "ov_ad_frequency_cache"

    override fun getDiskCacheFileName() = "adFrequency"

    override var tag: String = "AdFrequencyDiskCache"
}
