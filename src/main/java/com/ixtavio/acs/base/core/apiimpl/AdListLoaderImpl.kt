/*
 * Pulls an ad list on a network thread, then passes the response to BrandAdResourceHelper once for
 * each position the strategy loader marks for preloading; the helper downloads materials and
 * writes ad data to disk. The work in pullMaterialList runs under a lock held in the companion
 * object, so pulls from every instance run one after another. After each pull the connectivity
 * state is checked. When offline, a network listener is registered, and reconnecting starts
 * another pull and detaches that listener; when online, any held listener is removed.
 */
package com.ixtavio.acs.base.core.apiimpl

import android.content.Context
import android.net.ConnectivityManager
import com.ixtavio.acs.base.ad.api.AcsBroadcastManager
import com.ixtavio.acs.base.ad.api.utils.NetworkReceiver
import com.ixtavio.acs.base.core.entity.RetEntity
import com.ixtavio.cmn.an.tp.ThreadPoolTool
import com.ixtavio.overseas.ad.api.IAdEntity
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.biz.mix.interapi.interdata.InnerMixAdResponse
import com.ixtavio.overseas.ad.cmn.base.AppManager
import com.ixtavio.overseas.ad.strategy.api.AdStrategyLoader
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

/**
 * 品牌广告预请求和预加载
 */
class AdListLoaderImpl(context: Context) : MaterialListPuller {

    /**
     * Holding the application context means an instance that stays registered with the broadcast
     * manager does not retain a shorter-lived context.
     */
    private val appContext: Context = context.applicationContext

    private fun fetchMixAdResponse(): InnerMixAdResponse = MixAdLoader.preloadAdList()

    override fun pullMaterialList() {
        ThreadPoolTool.executeNetTask(Runnable {
            // The refresh and the connectivity check both run under the class-wide lock, so two
            // queued pulls do not download or cache the same positions at the same time.
            synchronized(lock) {
                // A failed refresh is logged and swallowed, so the connectivity check below still
                // runs and an offline device still gets a listener.
                try {
                    refreshPreloadCache()
                } catch (e: Exception) {
                    AdLogUtils.e(TAG, e)
                }

                // The device counts as offline when the service is missing, when there is no
                // active network, or when that network is not connected; only an explicit true
                // counts as online.
                isOffline = (appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
                    ?.activeNetworkInfo?.isConnected != true
                if (isOffline) {
                    // 无网络注册监听
                    AdLogUtils.d(TAG, "无网络，注册网络变化监听。")
                    addNetworkListener()
                } else {
                    AdLogUtils.d(TAG, "有网络，移除网络变化监听。")
                    removeNetworkListener()
                }
            }
        })
    }

    /**
     * Runs cachePreloadAd once per position the strategy loader returns, passing the same response
     * each time; nothing happens when the response or the app context is null.
     */
    private fun preloadAds(mixAdResponse: InnerMixAdResponse?, retEntity: RetEntity): IAdEntity? {
        // 正常解析后将图片、视频等资源文件缓存到本地磁盘
        mixAdResponse?.apply {
            val ctx = AppManager.getInstance().context
            if (ctx != null) {
                AdStrategyLoader.getInstance().getNeedPreloadAdListSync(ctx)?.forEach {
                    cachePreloadAd(this, it)
                }
            }
        }
        return null
    }

    /**
     * Fetches the ad list and then preloads it. A fetch failure leaves the response null, which
     * preloadAds treats as nothing to do. A preload failure sets code 10007 on the local entity
     * before the error is logged.
     */
    private fun refreshPreloadCache() {
        val start = System.currentTimeMillis()
        var mixAdResponse: InnerMixAdResponse? = null
        try {
            mixAdResponse = fetchMixAdResponse()
            val cost = mixAdResponse.costTime
        } catch (t: Exception) {
            AdLogUtils.e(TAG, t)
        }

        val startPreload = System.currentTimeMillis()
        val entity = RetEntity()
        val ret = mixAdResponse?.ret
        try {
            preloadAds(mixAdResponse, entity)
        } catch (e: Exception) {
            entity.ret = 10007
            AdLogUtils.e(TAG, e)
        }
    }

    /**
     * 缓存预加载广告
     */
    private fun cachePreloadAd(response: InnerMixAdResponse, data: PosIdInfoData) {
        // 下载素材
        BrandAdResourceHelper.downloadBrandAdResources(response, data)
        // 下载开屏、插屏广告json数据
        BrandAdResourceHelper.cacheBrandAdToDisk(response, data)
    }

    // 添加无网络监听
    private fun addNetworkListener() {
        AdLogUtils.d(TAG, "addNetworkListener...")
        // The null check means repeated offline pulls register only one listener; later calls only
        // log.
        if (networkListener == null) {
            AdLogUtils.d(TAG, "addNetworkListener...mNetworkListener == null")
            networkListener = object : NetworkReceiver.NetworkListener {
                override fun onNetConnect() {
                    AdLogUtils.d(TAG, "网络已连接，重新请求离线接口")
                    // Reconnecting queues a fresh pull on the network thread pool and then
                    // detaches this listener.
                    pullMaterialList() // 有网的时候重新请求离线接口
                    removeNetworkListener()
                }

                override fun onNetDisconnect() {
                    AdLogUtils.d(TAG, "网络未连接...")
                }
            }
            // The receiver is registered before the listener is added; removeNetworkListener only
            // removes the listener and leaves the receiver registration in place.
            AcsBroadcastManager.getInstance(appContext).registerNetworkReceiver()
            AcsBroadcastManager.getInstance(appContext).addNetworkListener(networkListener)
        }
    }

    // 是否无网络
    private var isOffline = false

    // 移除无网络监听
    private fun removeNetworkListener() {
        AdLogUtils.d(TAG, "removeNetworkListener...")
        // Does nothing when no listener is held; otherwise it detaches the listener and clears the
        // field, so a later offline pull can register a new one.
        networkListener?.run {
            AdLogUtils.d(TAG, "removeNetworkListener...mNetworkListener != null")
            AcsBroadcastManager.getInstance(appContext).removeNetworkListener(this)
            networkListener = null
        }
    }

    // 无网络广播
    private var networkListener: NetworkReceiver.NetworkListener? = null

    companion object {
        private const val TAG = "AdListLoaderImpl"
        /**
         * This zero-length array serves only as a monitor; because it lives in the companion
         * object, it serializes pulls across all instances.
         */
        private val lock = ByteArray(0)
    }
}
