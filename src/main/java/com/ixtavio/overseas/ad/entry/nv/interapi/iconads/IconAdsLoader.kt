/*
 * Binds a position id and a default listener, so callers can load icon ads or take a cached batch
 * without passing the id each time; every call delegates to IconAdsEntryManager.
 */
package com.ixtavio.overseas.ad.entry.nv.interapi.iconads

import com.ixtavio.overseas.ad.api.IIconAdsListener
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams

class IconAdsLoader(
    private val madPosId: String?,
    private val mListener: IIconAdsListener?
) {


    /**
     * 获取缓存
     *
     * @return 缓存结果
     */
    fun getCache(): IconAdsListBean? {
        // The returned batch is removed from the shared cache.
        return IconAdsEntryManager.getIconAdsCache(madPosId)
    }

    /**
     * 加载icon多图/轮播图素材 预缓存 / 实时加载 （带回调）
     * @param params 请求参数
     * */
    fun loadAds(params: ReqNativeAdParams?) {
        IconAdsEntryManager.loadIconAds(madPosId, params, mListener)
    }

    /**
     * Uses the given listener for this call only, in place of the one from the constructor.
     */
    fun loadAdsWithListener(params: ReqNativeAdParams?, listener: IIconAdsListener?){
        IconAdsEntryManager.loadIconAds(madPosId, params, listener)
    }
}
