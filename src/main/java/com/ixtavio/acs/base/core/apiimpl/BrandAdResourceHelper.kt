/*
 * Turns a mixed ad response into local data for one position. downloadBrandAdResources queues
 * material downloads. cacheBrandAdToDisk merges the response's offline-showable ads with the ads
 * already cached, refreshes the in-memory splash cache and rewrites the position's disk JSON.
 * getBrandAdFromDisk reads that JSON back through Gson and AcsAdUtils, and updateMemoryCacheAsync
 * uses it on an IO thread to fill memory when a position has no memory entry. clearBrandAdCache
 * removes the disk cache of each preload position and then clears memory.
 */
package com.ixtavio.acs.base.core.apiimpl

import android.content.Context
import com.google.gson.Gson
import com.ixtavio.acs.base.ad.api.utils.AcsAdUtils
import com.ixtavio.acs.base.core.cache.SplashCacheManager
import com.ixtavio.acs.base.core.download.MatDownloadTool
import com.ixtavio.acs.base.core.entity.DLAdEntity
import com.ixtavio.acs.base.core.entity.RetEntity
import com.ixtavio.acs.base.core.utils.AdEntityUtils
import com.ixtavio.cmn.an.tp.ThreadPoolTool
import com.ixtavio.overseas.ad.api.IAdEntity
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.biz.mix.api.MixAdHelper
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdData
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdPosData
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.MixAdData
import com.ixtavio.overseas.ad.biz.mix.interapi.interdata.InnerMixAdResponse
import com.ixtavio.overseas.ad.cmn.base.AppManager
import com.ixtavio.overseas.ad.strategy.api.AdStrategyLoader
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData
import kotlin.jvm.JvmStatic

object BrandAdResourceHelper {

  private const val TAG = "BrandAdResourceHelper"

  /**
   * 视频资源是否可以缓存的
   */
  private const val VIDEO_LTE_CACHEABLE = "videoLteCacheable"

  @JvmStatic
  fun downloadBrandAdResources(mixAdResponse: InnerMixAdResponse, posIdInfoData: PosIdInfoData) {
    AdLogUtils.d(TAG, "downloadBrandAdResource ===> adPosId:" + mixAdResponse.posId)
    val posId = posIdInfoData.adPosId
    // A response without mixAdData has nothing to download.
    val mixAdData = mixAdResponse.mixAdData ?: return

    mixAdData.posMap?.run {
      if (!isNullOrEmpty()) {
        for ((selfPosId, adZoneData) in this) {
          // Only the entry whose key equals this position's selfPosId is downloaded; other
          // positions in the response are skipped.
          if (posIdInfoData.selfPosId == selfPosId) {
            val ads = adZoneData?.ads
            val gAds = ads?.filterNotNull()
            if (gAds.isNullOrEmpty()) {
              // 无法下载的广告数据
              continue
            }

            val ext = mixAdData.ext

            // Both values come from the response's ext map. A missing preFetchPicCnt becomes -1,
            // and a missing coldStartPrefetchWaitSec becomes 8, which is passed below as a timeout
            // of 1000 * 8 = 8000 ms.
            val preFly = ext?.get("preFetchPicCnt")?.toInt() ?: -1
            val timeoutSeconds = ext?.get("coldStartPrefetchWaitSec")?.toInt() ?: 8

            // The entities carry adPosId, while the download task is keyed by selfPosId.
            val dlAdEntities = toDownloadEntities(
                    posId,
                gAds
            )
            MatDownloadTool.getInstance(AppManager.getInstance().context)
                .doDownloadAsyncTask(dlAdEntities, preFly, 1000L * timeoutSeconds, selfPosId)
          }
        }
      }
    }
  }

    /**
     * Builds one DLAdEntity per ad, putting its materials' urls, md5s and ids into three parallel
     * lists of equal length. A null url or md5 becomes an empty string, so the indexes stay
     * aligned. An exception stops the loop, and the entities built so far are returned.
     */
    private fun toDownloadEntities(posId: String, adList: List<IAdEntity>?): List<DLAdEntity> {
    val dlAdEntities: MutableList<DLAdEntity> = ArrayList()
    if (adList.isNullOrEmpty()) return dlAdEntities;
    try {
      for (adData in adList) {
        val urls: MutableList<String> = ArrayList()
        val md5s: MutableList<String> = ArrayList()
        val positionMs: MutableList<Int> = ArrayList()
        val videoLteCacheableStr: String = adData.ext?.get(VIDEO_LTE_CACHEABLE) ?: ""
      // Only a non-empty value that Boolean.parseBoolean reads as true (case-insensitive "true")
      // gives flag 1; an absent or empty value, or any other text, gives 0.
      val videoLteCacheable = (videoLteCacheableStr.isNotEmpty()) && java.lang.Boolean.parseBoolean(videoLteCacheableStr)

        adData.mats?.forEach {
          urls.add(it.url ?: "")
          md5s.add(it.md5 ?: "")
          positionMs.add(it.id)
        }
        val dlAdEntity = DLAdEntity(posId,
                adData.id?.toLong(),
            adData.transparent,
            urls,
            md5s,
            positionMs,
            if (videoLteCacheable) 1 else 0)
        dlAdEntities.add(dlAdEntity)
      }
    } catch (e: Exception) {
      AdLogUtils.w(TAG, "getDLAdEntity exception = ", e)
    }
    return dlAdEntities
  }

  /**
   * 将完整的ads 信息缓存到磁盘
   *
   * @param mixAdResponse 此次请求获取到的数据
   */
  fun cacheBrandAdToDisk(mixAdResponse: InnerMixAdResponse, posIdInfoData: PosIdInfoData) {
    // Without an app context nothing is written.
    val ctx = AppManager.getInstance().context ?: return
    try {
      val posId = posIdInfoData.adPosId
      val selfPosId = posIdInfoData.selfPosId

      // Only ads flagged offlineShow are cached; when there are none, the existing memory and disk
      // caches are left unchanged.
      var requestAds = mixAdResponse.mixAdData?.posMap?.get(selfPosId)?.ads?.filter { it.offlineShow }
      if (requestAds.isNullOrEmpty()) {
        val sb = StringBuilder()
        sb.append("posId=")
        sb.append(posId)
        sb.append(", ads from response is null or empty! no need to update cache.")
        AdLogUtils.d(TAG, sb.toString())
        return
      }

      // Because the request ads come first in the sum, distinctBy keeps the new copy when an id
      // appears in both lists; for example, request [A1, B] plus cache [A0, C] yields [A1, B, C].
      val cachedAds = getBrandAdFromDisk(ctx, posIdInfoData, null)
      // 如果缓存中有的，需要与本次请求的合并
      if (!cachedAds.isNullOrEmpty()) {
        // 组合本次请求的和缓存的
        requestAds = requestAds + cachedAds
        // 去重
        requestAds = requestAds.distinctBy { it.id } // 数据去重
      }


      //取得广告的素材文件正常的素材才会被取出来
      //如果素材有缺失将被过滤，这样下次就不会展示到客户的终端了
      var adList: MutableList<IAdEntity> = ArrayList()

      // Validity filtering affects only the memory copy; the disk JSON below stores the full
      // merged requestAds.
      for (adData in requestAds) {
        if (AdEntityUtils.isValidAdEntity(ctx, adData, null)) {
          adList.add(adData)
        }
      }


      // 更新到内存
      SplashCacheManager.updateSplashToMemory(posId, adList)

      val mixAdData = mixAdResponse.mixAdData

      val adZoneData2 = mixAdResponse.mixAdData?.posMap?.get(selfPosId)

      // Rebuilds a container for a single position, copying the template, type and rank data from
      // the response's entry for selfPosId, so the disk JSON can later be parsed like a live
      // response.
      val  data = AdPosData()
      data.templateId = if (adZoneData2 != null) adZoneData2.templateId else null
      data.posType = if (adZoneData2 != null) adZoneData2.posType else 0
      data.rankDataList = if (adZoneData2 != null) adZoneData2.rankDataList else null
      data.ads = requestAds

      val posMap = mapOf(selfPosId to data)
      val data2 = MixAdData()
      // The response id, imei and expiry are carried over, so the cached JSON keeps the original
      // expiry time.
      data2.id = if (mixAdData != null) mixAdData.id else null
      data2.imei = if (mixAdData != null) mixAdData.imei else null
      data2.expireTimeMillis = if (mixAdData != null) mixAdData.expireTimeMillis else 0L
      data2.posMap = posMap
      val  mixAdResponse2 = InnerMixAdResponse(mixAdResponse.ret, mixAdResponse.msg, data2)


      val gson = Gson()
      val json = gson.toJson(mixAdResponse2)

      // 磁盘写json串
      val removeCache: Boolean = MixAdHelper.removeMixDiskAdCache(ctx, posId)
      MixAdHelper.updateMixDiskAdCache(ctx, posId, json) // 缓存最新的广告数据
      SplashCacheManager.setLastUpdateCachedAdTime(ctx,System.currentTimeMillis()) // 记录磁盘中最后一次缓存广告的时间

      AdLogUtils.d(TAG, "cacheBrandAdToDisk...remove=$removeCache, new ad json:$json")
    } catch (e: Exception) {
      AdLogUtils.w(TAG, "", e)
    }
  }


  @JvmStatic
  fun updateMemoryCacheAsync(posIdInfoData: PosIdInfoData?, retEntity: RetEntity) {
    // retEntity is written from the IO thread, so the caller sees its result only after this task
    // has run.
    ThreadPoolTool.executeIOTask(Runnable {
      // 更新缓存到内存
      try {
        val ctx = AppManager.getInstance().context
        if (ctx != null) {
          // A memory hit reports ret 0. A miss reloads from disk; if the disk read fails,
          // getBrandAdFromDisk sets ret 5 and the memory entry is updated with null.
          if (SplashCacheManager.getSplashFromMemory(posIdInfoData?.adPosId) != null) {
            // 内存中存在 可以直接请求
            retEntity.ret = 0
            retEntity.extMsg = "result ok"
          } else {
            // 内存中不存在
            val diskCacheAds = getBrandAdFromDisk(ctx, posIdInfoData, retEntity)
            // 存入内存缓存
            SplashCacheManager.updateSplashToMemory(posIdInfoData?.adPosId, diskCacheAds)
            val sb = StringBuilder()
            sb.append("updateMemoryCacheFromFile...")
            sb.append("posId=")
            sb.append(posIdInfoData?.adPosId)
            sb.append(", diskCacheAds=")
            sb.append(diskCacheAds)
            AdLogUtils.d(TAG, sb.toString())
          }
        }
      } catch (e: Exception) {
        AdLogUtils.e(TAG, "updateMemoryCacheFromFile ====>", e)
      }
    })
  }

  /**
   * 获取磁盘缓存中的广告数据
   *
   * @param posIdInfoData pos相关信息
   * @param retEntity     返回的结果
   * @return 结果
   */
  private fun getBrandAdFromDisk(context: Context, posIdInfoData: PosIdInfoData?, retEntity: RetEntity?): List<AdData>? {
    // Reads the position's JSON, parses it as an InnerMixAdResponse and lets AcsAdUtils turn it
    // into ads. Any exception returns null and, when a retEntity is given, sets ret 5 with the
    // exception message or a default text.
    try {
      // 取出最新的字符串
      val mixDiskAdCache = MixAdHelper.getMixDiskAdCache(context, posIdInfoData?.adPosId)
      val gson = Gson()
      val mixAdResponse = gson.fromJson<InnerMixAdResponse>(mixDiskAdCache, InnerMixAdResponse::class.java)

      // 数据解析
      return AcsAdUtils.parseInnerMixResponse(
        context, posIdInfoData?.adPosId, posIdInfoData?.selfPosId, mixAdResponse, retEntity)
    } catch (e: Exception) {
      AdLogUtils.w(TAG, "", e)
      if (retEntity != null) {
        retEntity.ret = 5
        retEntity.extMsg = e.message ?: "decode data error"
      }
      val sb = StringBuilder()
      sb.append("getBrandAdFromDisk...")
      sb.append("posId=")
      sb.append(posIdInfoData?.adPosId)
      sb.append(", adData=null")
      AdLogUtils.d(TAG, sb.toString())
      return null
    }
  }

  @JvmStatic
  fun clearBrandAdCache() {
    // 1.磁盘获取所有预请求位的缓存，全部清除 (从配置中获取)
    AppManager.getInstance().context?.run {
      val needPreloadAdList = AdStrategyLoader.getInstance().getNeedPreloadAdListSync(this)
      // return@run ends the block when the strategy list is null, so memory is still cleared
      // below.
      for (data in needPreloadAdList ?: return@run) {
        MixAdHelper.removeMixDiskAdCache(this, data.adPosId)
      }
    }
    // 2.清除内存
    SplashCacheManager.clearCachedAd()
  }
}
