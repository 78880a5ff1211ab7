/*
 * Turns a MixAdRequest into encoded protobuf request bytes for the mix ad gateway, and decodes the
 * gateway's response bytes back into an InnerMixAdResponse. encodeRequest fills the request header
 * from device values cached once in fixAdParams plus per-call values such as network, ids and
 * location, and fills the body from the request's module, page and placement fields. parseResponse
 * decodes the response and hands each placement entry to parseAdPosData. parseAdPosData builds
 * every ad through parseAdData, which uses parseMatData and parseTrackData for nested items. The
 * same MixAdRequest passed to encodeRequest should be passed to parseResponse, because each ad's
 * posId is found by matching its placementId against that request's placementIdList.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.utils

import android.content.Context
import android.text.TextUtils
import com.heytap.ad.show.gateway.overseas.Ad
import com.heytap.ad.show.gateway.overseas.MatData
import com.heytap.ad.show.gateway.overseas.RankData
import com.heytap.ad.show.gateway.overseas.Request
import com.heytap.ad.show.gateway.overseas.RequestBody
import com.heytap.ad.show.gateway.overseas.RequestHeader
import com.heytap.ad.show.gateway.overseas.Response
import com.heytap.ad.show.gateway.overseas.TrackData
import com.ixtavio.ad.overseas.base.ktext.toJson
import com.ixtavio.ad.overseas.base.utils.AdCmnUtils
import com.ixtavio.ad.overseas.base.utils.CmnUtils
import com.ixtavio.ad.overseas.base.utils.ContextHelper
import com.ixtavio.ad.overseas.base.utils.splitStringToListByDivider
import com.ixtavio.cmn.an.dvcinfo.LocalTool
import com.ixtavio.cmn.an.dvcinfo.OSBuildTool
import com.ixtavio.cmn.an.dvcinfo.OSPropertyTool
import com.ixtavio.cmn.an.dvcinfo.OSSettingsTool
import com.ixtavio.cmn.an.syssvc.conn.ConnMgrTool
import com.ixtavio.cmn.an.syssvc.pkg.PkgMgrTool
import com.ixtavio.cmn.an.syssvc.tel.TelMgrTool
import com.ixtavio.cmn.an.syssvc.win.WinMgrTool
import com.ixtavio.cmn.biz.ext.BrandTool
import com.ixtavio.cmn.biz.ext.RegionTool
import com.ixtavio.cmn.nt.crypt.EncryptUtils
import com.ixtavio.cmn.third.id.IdTool
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.MixReportUtils
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger
import com.ixtavio.overseas.ad.biz.mix.api.MixAdRequest
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdData
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdPosData
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.MixAdData
import com.ixtavio.overseas.ad.biz.mix.interapi.interdata.InnerFixAdParams
import com.ixtavio.overseas.ad.biz.mix.interapi.interdata.InnerMixAdResponse
import com.ixtavio.overseas.ad.cmn.base.AppManager
import kotlin.LazyThreadSafetyMode

/**
 * Describe: Mix广告 - 数据转换工具
 */
object MixAdDataHelper {
    private const val TAG = "MixAdDataHelper"

    /**
     * Device values that do not change per request, computed once on first use under a lock and
     * then cached for the life of the process. If ContextHelper.appContext is null at that first
     * access, the run block is skipped and every field keeps the InnerFixAdParams default for
     * good. The market app package name is looked up separately for the version name and the
     * version code.
     */
    private val fixAdParams: InnerFixAdParams by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        InnerFixAdParams().apply {
            ContextHelper.appContext?.run {
                brand = BrandTool.getBrand(this) ?: ""
                cosVerCode = OSPropertyTool.getCOSVerCode()
                cosVerName = OSPropertyTool.getOSVerName() ?: ""
                region = RegionTool.getRegion(this) ?: ""
                simRegion = CmnUtils.getSimCountryIso(this) ?: ""
                simProvider = CmnUtils.getSimOperator(this) ?: ""
                carrier = TelMgrTool.getNetOperator(this) ?: ""
                screenHeight = WinMgrTool.getScreenHeight(this)
                screenWidth = WinMgrTool.getScreenWidth(this)
                // Joins language and country with an underscore, e.g. "en" and "US" give "en_US".
                language = "${LocalTool.getLanguage()}_${LocalTool.getCountry()}"
                userAgent = AdCmnUtils.getUserAgent() ?: ""
                encryptAnId = OSSettingsTool.getAnId(this).encryptIfNotNull()
                marketAppVerName = PkgMgrTool.getAppVerName(this, CmnUtils.getAppMarketPkgName(this))
                    ?: ""
                marketAppVerCode =
                    PkgMgrTool.getAppVerCode(this, CmnUtils.getAppMarketPkgName(this))
            }
        }
    }

    /**
     * 加密数据，结果带 "1_1_" 前缀；为空或加密失败时只返回前缀
     */
    private fun String.encryptIfNotNull(): String {
        // Always returns the "1_1_" prefix. The encrypted text is appended only when the input is
        // non-empty and EncryptUtils returns non-empty output. For example, an empty input or a
        // failed encryption both give just "1_1_".
        return if (isEmpty()) {
            "1_1_"
        } else {
            val sensitiveDataEncrypt = EncryptUtils.executeEncrypt(this)
            if (!TextUtils.isEmpty(sensitiveDataEncrypt)) return "1_1_$sensitiveDataEncrypt"
            else "1_1_"
        }
    }

    /**
     * 构造请求数据并编码
     *
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun encodeRequest(
        context: Context,
        request: MixAdRequest
    ): ByteArray? {
        // Log prefix shared by every message from this call, carrying the posId and the preload
        // resource for tracing.
        var tag = "parseMixAdPbRequestData ====> posId："+ request.posId +
                "  preloadAdRes:" + request.preloadAdListResource + " "
        return try {
            val startTime = System.currentTimeMillis()
            val headBuilder = RequestHeader.Builder().apply {
                // imei, channel and ouId are always sent as empty strings.
                imei = ""

                make = (fixAdParams.brand ?: "")
                osVersion = "${fixAdParams.cosVerCode}"
                romVersion = fixAdParams.cosVerName ?: ""
                apiVersion = "2.0"
                channel = ""
                region = fixAdParams.region ?: ""

                // Package name and version fields are set only when AppManager has app info.
                // Otherwise the builder's defaults stay.
                AppManager.getInstance().appInfoData?.let { info ->
                    pkgName = info.pkgName ?: ""
                    versionName = info.verName ?: ""
                    versionCode = info.verCode
                }

                //硬件参数
                net = NetStateHelper.getNetTypeName(context) ?: ""
                networkId = ConnMgrTool.getNetTypeName(context) ?: ""
                carrier = fixAdParams.carrier ?: ""
                clientTime = System.currentTimeMillis()
                h = fixAdParams.screenHeight
                w = fixAdParams.screenWidth

                lang = fixAdParams.language ?: ""
                ua = fixAdParams.userAgent ?: ""

                // Coordinates are sent only when both longitude and latitude pass validation. Each
                // one is turned into a string and then encrypted with the "1_1_" prefix.
                if (MixAdUtils.isValidLongitude(request.lon)
                    && MixAdUtils.isValidLatitude(request.lat)
                ) {
                    lon = request.lon.toString().encryptIfNotNull()
                    lat = request.lat.toString().encryptIfNotNull()
                }
                ouId = ""
                duId = IdTool.getDUID(context) ?: ""

                // If getGAID gives null or an empty string, getGAIDSync is tried. The result is
                // still an empty string if both fail.
                var gaid: String = IdTool.getGAID(context) ?: ""
                if (TextUtils.isEmpty(gaid)) {
                    gaid = IdTool.getGAIDSync(context) ?: ""
                }
                this.gaid = gaid
                anId = fixAdParams.encryptAnId ?: ""
                model = OSBuildTool.getModel() ?: ""
                androidVersion = OSBuildTool.getAnVerName() ?: ""

                appStoreVn = fixAdParams.marketAppVerName ?: ""
                appStoreVc = fixAdParams.marketAppVerCode
                appId = AppManager.getInstance().appId ?: ""
                vn = CmnUtils.getSdkVerName() ?: ""

                strategyId = request.stgId ?: ""
                chainId = request.chainId ?: ""

                systemId = AppManager.getInstance().systemId ?: ""
                brandChannel = AppManager.getInstance().channelId ?: ""
            }

            val dataBuilder = RequestBody.Builder().apply {
                moduleId(request.moduleId ?: "")
                parModuleId(request.parModuleId ?: "")
                posIds(request.placementIdList ?: ArrayList())
                page(request.page ?: "")
                val map = HashMap<String, String?>()
                // Copies the caller's dataMap into a new map, so the ext entries added below do
                // not change the request object.
                if (request.dataMap != null && request.dataMap!!.isNotEmpty()) {
                    for (key in request.dataMap!!.keys) {
                        map[key] = request.dataMap!!.get(key)
                    }
                }
                // With bidSwitch on, fbToken and debugMode are added. They replace any dataMap
                // entries that use the same keys.
                if (request.bidSwitch) {
                    map["fbToken"] = request.fbToken ?: ""
                    map["debugMode"] = request.debugMode.toString() ?: ""
                }
                ext(map)
            }

            // From here on, request inside the try means the built protobuf Request. The catch
            // block is outside this scope, so there it still means the MixAdRequest parameter.
            val request = Request.Builder().header(headBuilder.build()).data(dataBuilder.build())
                .build()

            // Serialising header and body to JSON is deferred to the async logger, so it is not
            // counted in the cost time measured below.
            AdLogUtils.delayAsyncLog {
                OverseasAdLoaderLogger.i(
                    TAG,
                    "${tag}request online mix Ad, head: >>>> \n" +  request.header.toJson() + "\n <<<<\n "
                )
                OverseasAdLoaderLogger.i(
                    TAG,
                    "${tag}request online mix Ad,body:  >>>> \n" +  request.data.toJson() + "\n <<<<\n "
                )
            }

            // The encoded bytes are the value of the try. apply only logs the elapsed time and
            // returns the same array.
            Request.ADAPTER.encode(request).apply {
                val costTime = System.currentTimeMillis() - startTime
                OverseasAdLoaderLogger.d(TAG, "$tag cost time=$costTime")
            }
        } catch (e: Throwable) {
            // Any failure while building or encoding is logged, reported with code "1103" and the
            // request's chainId and posId, and turned into null. Callers must treat null as "no
            // request to send".
            OverseasAdLoaderLogger.w(
                TAG,
                "$tag  error !!!!:",
                e
            )
            MixReportUtils.reportException(context,request.chainId,"1103",e.message,request.posId)
            OverseasAdLoaderLogger.e(TAG, "$tag   return null")
            null
        }
    }

    @JvmStatic
    fun parseResponse(mixAdRequest: MixAdRequest, data: ByteArray): InnerMixAdResponse {
        val transformStartTime = System.currentTimeMillis()
        // Declared outside the try so the final log can print the decoded response. It stays null
        // if decoding threw.
        var resp: Response? = null
        var tag = "parseResponse ====> posId："+ mixAdRequest.posId +
                "  preloadAdRes:" + mixAdRequest.preloadAdListResource + " "
        val response = try {
            resp = Response.ADAPTER.decode(data)
            if (resp == null) {
                OverseasAdLoaderLogger.e(
                    TAG,
                    "$tag ADAPTER.decode(data) return null !!!"
                )
                // This early return, and the one for a non-zero ret below, skip the timing log at
                // the end. Only the success and exception paths reach it.
                return InnerMixAdResponse(1107, " ADAPTER.decode(data) return null !!!", null)
            }

            // A non-zero ret from the server is passed through with its message and no data.
            if (resp!!.ret != 0) return InnerMixAdResponse(resp!!.ret, resp!!.msg ?: "", null)


            val mixAdData = MixAdData()
            val dataPb = resp!!.data
            val extDataPb = dataPb.ext

            mixAdData.id = dataPb.id ?: ""
            mixAdData.imei = dataPb.imei ?: ""

            // For example, expireSeconds 300 gives now + 300000 ms. Zero or a negative value gives
            // -1, and every ad in this response gets that same value.
            val expireTime =
                if (dataPb.expireSeconds > 0) System.currentTimeMillis() + dataPb.expireSeconds * 1000L else -1L

            val adPosDataPbMap = dataPb.posMap
            val map = HashMap<String, AdPosData>()
            // Entries with a null value are skipped, and a null key is stored under "". If two
            // keys map to the same string, the later entry replaces the earlier one.
            adPosDataPbMap?.forEach {
                //注意：这里的placementId和 AdData中的posId 是不一样的
                val placementId = it.key ?: ""
                val adPosDataPb = it.value ?: return@forEach
                map[placementId] = parseAdPosData(mixAdRequest, placementId, adPosDataPb, expireTime)
            }

            mixAdData.posMap = map
            mixAdData.ext = extDataPb

            InnerMixAdResponse(resp!!.ret, "success", mixAdData)


        } catch (e: Throwable) {
            OverseasAdLoaderLogger.e(
                TAG,
                "$tag  error!! ",
                e
            )
            // Any exception from decoding or parsing, including those raised while building single
            // ads, ends up here as code 1109 with the exception's message.
            InnerMixAdResponse(1109, e.localizedMessage, null)
        }

        val transformEndTime = System.currentTimeMillis()
        AdLogUtils.delayAsyncLog {
            OverseasAdLoaderLogger.d(
                TAG,
                tag + "  chainId:" + mixAdRequest.chainId +" costTime :" + (transformEndTime - transformStartTime) + " resp:" + resp
            )
        }

        return response

    }

    /**
     * 解析下行数据;
     * description:
     * 广告位数据包含广告位拥有的广告数据，还有广告位拥有的广告条数，返回广告凭证，渠道等信息;
     */
    @JvmStatic
    fun parseAdPosData(
        adRequest: MixAdRequest,
        placementId: String,
        adPosDataPb: com.heytap.ad.show.gateway.overseas.AdPosData,
        expiredTime: Long
    ): AdPosData {
        // A null templateId becomes "". It is set both on the placement and on each of its ads.
        val templateType = adPosDataPb.templateId ?: ""
        val adPosData = AdPosData()

        //广告数据
        val adDataList: MutableList<AdData> = mutableListOf()
        val adListPb = adPosDataPb.ads
        // Null ads are dropped before indexing, so index runs from 1 to the count of non-null ads.
        // For example, [a, null, b] gives a as 1 of 2 and b as 2 of 2.
        adListPb?.filterNotNull()?.let { adList ->
            adList.forEachIndexed { index, adInfo ->
                adDataList.add(
                    parseAdData(
                        index + 1,
                        adList.size,
                        placementId,
                        adInfo,
                        adRequest,
                        expiredTime
                    ).apply {
                        templateId = templateType
                    }
                )
            }
        }

        var posIdList = arrayListOf<String>()
        val placementRankList = adPosDataPb.placementRanks
        // Keeps each non-empty pid once, in first-seen order. For example, ranks with pids "p1",
        // "", "p1", "p2" give ["p1", "p2"].
        placementRankList?.filterNotNull()?.filter {
            val pId = (it as RankData).pid ?: ""
            pId.isNotEmpty()
        }?.forEach {
            val pId = (it as RankData).pid
            pId?.let { data ->
                if (data !in posIdList) {
                    posIdList.add(data)
                }
            }
        }
        adPosData.ads = adDataList
        adPosData.templateId = templateType
        adPosData.rankDataList = posIdList
        adPosData.posType = adPosDataPb.posType

        return adPosData
    }


    private fun parseAdData(
        index: Int,
        total: Int,
        placementId: String,
        adInfo: Ad,
        mixAdRequest: MixAdRequest,
        expiredTime: Long
    ): AdData {
        // posId is the entry of the request's split posId list at the same index as placementId in
        // placementIdList. For example, placementIdList [A, B] and posIds [x, y] give placement B
        // the posId y. This relies on the two lists being aligned.
        val posIdList = mixAdRequest.posId.splitStringToListByDivider()
        val posId = posIdList[mixAdRequest.placementIdList!!.indexOf(placementId)];
        val adData = AdData(posId)
        val tag = "transformPbAdData ===> posId："+ posId + " \ntotalAdCount:" + total + " \npreloadAdRes:" + mixAdRequest.preloadAdListResource + " \n"
        // An ad with non-empty adm is returned at once with only styleCode, bidPlacementId and adm
        // filled. placementId, expiry and the other fields below are not set for it.
        // parseAdPosData still sets templateId afterwards.
        adInfo.adm?.run {
            if (!TextUtils.isEmpty(this)) {
                adData.styleCode = adInfo.styleCode ?: ""
                OverseasAdLoaderLogger.e(
                    TAG,
                    "$tag index:$index adm is not empty !! PLACEMENT_ID>>" + adInfo.placementId
                )
                adData.bidPlacementId = adInfo.placementId ?: ""
                adData.adm = this
                return adData
            }
        }

        adData.adDesc = adInfo.adDesc ?: ""

        adData.moreBtnText = adInfo.moreBtnText ?: ""
        adData.adMarkup = adInfo.adMarkup ?: ""
        adData.admSource = adInfo.admSource
        //处理广告位id
        adData.placementId = placementId
        adData.expireMilliSeconds = expiredTime
        // mats is set only when the list is non-empty. Null entries are dropped by parseMatData
        // returning null.
        adInfo.mats?.run {
            if (isNotEmpty()) {
                this.mapNotNull {
                    parseMatData(it)
                }.let {
                    adData.mats = it
                }
            }
        }
        adData.storeType = adInfo.storeType
        adData.edlUrl = adInfo.edlUrl ?: ""
        adData.id = adInfo.id ?: ""
        adData.typeCode = adInfo.typeCode ?: ""
        adData.styleCode = adInfo.styleCode ?: ""
        adData.title = adInfo.title ?: ""
        adData.subTitle = adInfo.subTitle ?: ""
        adData.targetUrl = adInfo.targetUrl ?: ""
        adData.btnText = adInfo.btnText ?: ""
        adData.dplUrl = adInfo.dplUrl ?: ""
        adData.videoUrl = adInfo.videoUrl ?: ""
        adData.videoDuration = adInfo.videoDuration
        adData.pkg = adInfo.pkg ?: ""
        adData.appSize = adInfo.appSize
        // Null tracks are dropped. tracks is left unset when nothing remains.
        val transformPbTrackData = adInfo.tracks?.filterNotNull()?.mapNotNull {
            parseTrackData(it)
        }
        if (!transformPbTrackData.isNullOrEmpty()) {
            adData.tracks = transformPbTrackData.toTypedArray()
        }
        adData.traceId = adInfo.traceId ?: ""
        adData.channel = adInfo.channel ?: ""
        adData.bizType = adInfo.bizType
        adData.showFlag = (adInfo.showFlag)
        adData.ecpm = (adInfo.ecpm)
        adData.adText = adInfo.adText.orEmpty()
        // adLogo stays null when the response has no logo.
        adData.adLogo = parseMatData(adInfo.adLogo)
        adData.transparent = (adInfo.transparent)
        adData.countDown = (adInfo.countDown)
        adData.onelinkUrl = adInfo.onelinkUrl ?: ""
        adData.offlineShow = (adInfo.offlineShow)
        adData.globalSpec = (adInfo.globalSpec)
        adData.beginTime = (adInfo.beginTime)
        adData.endTime = (adInfo.endTime)
        adData.skipText = (adInfo.skipText)
        adData.ext = (adInfo.ext)
        // Only the value 1 marks a brand ad. Any other value gives false.
        adData.isBrandAd = adInfo.isBrandAd == 1

        // The JSON dump of the parsed ad is built later on the async logger, not on the parsing
        // path.
        AdLogUtils.delayAsyncLog {
            OverseasAdLoaderLogger.d(
                TAG,
                "$tag index:$index parse mixAd data is："+ adData.toJson()
            )
        }
        return adData
    }

    private fun parseMatData(pbMtaData: MatData?): com.ixtavio.overseas.ad.api.entity.MatData? {
        // A missing material maps to null, so callers can drop it with mapNotNull. A null url or
        // md5 becomes "".
        if (pbMtaData == null) return null

        val matData = com.ixtavio.overseas.ad.api.entity.MatData()
        matData.url = pbMtaData.url.orEmpty()
        matData.md5 = pbMtaData.md5.orEmpty()
        matData.size = pbMtaData.size
        matData.id = pbMtaData.id
        return matData
    }

    private fun parseTrackData(pbTrackData: TrackData?): com.ixtavio.overseas.ad.biz.mix.interapi.entity.TrackData? {
        // A missing track maps to null. A track with null urls gets an empty array, so urls is
        // never null.
        if (pbTrackData == null) return null
        return com.ixtavio.overseas.ad.biz.mix.interapi.entity.TrackData().apply {
            event = pbTrackData.event
            urls = pbTrackData.urls?.toTypedArray() ?: arrayOf()
        }
    }
}
