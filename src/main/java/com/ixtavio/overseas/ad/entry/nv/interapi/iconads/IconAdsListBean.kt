/*
 * Holds one batch of icon ads loaded for a position.
 */
package com.ixtavio.overseas.ad.entry.nv.interapi.iconads

/**多图素材缓存*/
data class IconAdsListBean(
    private val adPosId: String,
    val adCacheList: MutableList<IconAdsTemplateBean>
) {
    /*多图素材缓存是否可用*/
    fun hasValidAd(): Boolean {
        // An empty batch is never usable; otherwise one valid ad is enough.
        if (adCacheList.isEmpty()) return false
        var valid = false
        adCacheList.forEach {
            if (it.ad.isAdValid()) {
                valid = true
            }
        }
        return valid
    }
}
