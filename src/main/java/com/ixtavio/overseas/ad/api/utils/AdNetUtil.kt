/*
 * Routes ad network requests. execSyncMixAd looks up the posId's strategy data and sends the
 * request through a lazily built CustomMixNet with HttpDns enabled when useHttpDns is true, and
 * otherwise through the shared MixNet. Strategy requests always use the shared MixNet. Both calls
 * block and return the NetResponse directly.
 */
package com.ixtavio.overseas.ad.api.utils

import android.content.Context
import com.ixtavio.ad.overseas.base.utils.ContextHelper
import com.ixtavio.cmn.biz.ext.RegionTool
import com.ixtavio.cmn.func.mixnet.api.CustomMixNet
import com.ixtavio.cmn.func.mixnet.api.MixNet
import com.ixtavio.cmn.func.mixnet.api.NetRequest
import com.ixtavio.cmn.func.mixnet.api.NetResponse
import com.ixtavio.cmn.func.mixnet.api.param.HttpDnsConfig
import com.ixtavio.cmn.func.mixnet.api.param.HttpExtConfig
import com.ixtavio.cmn.func.mixnet.api.param.InitParameter
import com.ixtavio.overseas.ad.cmn.base.delegate.AdStrategyDelegate

internal object AdNetUtil {

  @JvmStatic
  fun execSyncMixAd(context: Context, posId: String?, request: NetRequest): NetResponse {
    val posIdData = AdStrategyDelegate.getPosIdInfoDataSync(context, posId ?: "")
    // A missing posId entry or a null flag counts as false, so an unknown posId falls back to the
    // shared MixNet.
    val useHttpDns = posIdData?.useHttpDns == true
    AdLogUtils.i(LOG_TAG, " execSyncMixAd ====> posId:$posId useHttpDns:$useHttpDns")
    return if (useHttpDns) {
      httpDnsMixNet.execSync(context, request)
    } else {
      MixNet.getInstance().execSync(context, request)
    }
  }

  @JvmStatic
  fun execSyncStrategy(context: Context, request: NetRequest): NetResponse {
    return MixNet.getInstance().execSync(context, request)
  }

  private const val LOG_TAG = "AdNetUtil"

  /**
   * Built once, on the first HttpDns request; if no app context is available, init is skipped and
   * the CustomMixNet is returned uninitialized.
   */
  private val httpDnsMixNet: CustomMixNet by lazy {
    val customMixNet = CustomMixNet()
    val appContext = ContextHelper.getAppContext()
    if (appContext != null) {
      val httpConfig = HttpDnsConfig.Builder()
          .setRegion(RegionTool.getRegion(appContext))
          .setEnableHttpDns(true)
          .setAccountCallback { getAccountId() }
          .build()
      val httpExt = HttpExtConfig.Builder()
          .closeNetLog(!AdLogUtils.isAdLogOpen())
          .useDnsConfig(httpConfig)
          .build()
      val initParam = InitParameter.Builder()
          .setHttpExtConfig(httpExt)
          .build()
      AdLogUtils.i(LOG_TAG, " init httpDnsMixNet param:$initParam")
      customMixNet.init(appContext, initParam)
    }
    customMixNet
  }

  private fun getAccountId(): String {
    return ""
  }

}
