package com.ixtavio.overseas.ad.entry.api

import com.ixtavio.overseas.ad.api.IIconAdsListener
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams
import com.ixtavio.overseas.ad.entry.nv.interapi.iconads.IconAdsListBean

/** 加载 icon 类型的广告
*/
class IconAdsLoader(adPosition: String?, listener: IIconAdsListener?) {
    /**
     * Every call goes to the interapi IconAdsLoader built with the same position and listener.
     */
    private var mNativeAdDispather: com.ixtavio.overseas.ad.entry.nv.interapi.iconads.IconAdsLoader =
        com.ixtavio.overseas.ad.entry.nv.interapi.iconads.IconAdsLoader(adPosition, listener)

    /**
     * 加载 icon 广告
     * @param loadParams 广告请求参数
     */

    fun loadIconAds(loadParams: ReqNativeAdParams?) {
        mNativeAdDispather.loadAds(loadParams)
    }


    /**
     * 使用指定监听器加载 icon 广告
     * @param loadParams 广告请求参数
     * @param adsListener 监听器
     */
    fun loadIconAds(loadParams: ReqNativeAdParams?, adsListener: IIconAdsListener?) {
        // Passes adsListener along with the request instead of relying only on the constructor
        // listener.
        mNativeAdDispather.loadAdsWithListener(loadParams, adsListener)
    }

    /**
     * 获取缓存的 icon 广告
     */
    fun loadCacheIconAds(): IconAdsListBean? {
        // Returns the delegate's cache as is, and it may be null.
        return mNativeAdDispather.getCache()
    }

}
