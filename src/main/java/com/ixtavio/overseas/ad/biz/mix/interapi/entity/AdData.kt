/*
 * Holds one ad returned by the ad server and implements IAdData over it, so callers read fields,
 * check validity and report events through a single object. Many getters are computed on each
 * read: picId, picUrl, storeUri, the tracking-URL lists and uiType all derive from mats, tracks,
 * typeCode and storeType. isAdValid checks expiry first, then applies either the brand-ad rules
 * (time window, saved material) or the mix-ad rules (per typeCode required URLs). Reporting
 * methods hand this object to MixReportUtils, and onExpose/onClickArea fetch the context from
 * AppManager themselves.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.entity

import android.content.Context
import android.text.TextUtils
import com.ixtavio.acs.base.ad.api.utils.Utils
import com.ixtavio.ad.overseas.base.utils.AdCmnUtils
import com.ixtavio.overseas.ad.api.IAdData
import com.ixtavio.overseas.ad.api.entity.MatData
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.MixReportUtils
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.MixAdActionUtils
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.MixAdUtils
import com.ixtavio.overseas.ad.cmn.base.AppManager

/**
 * Only posId is in the primary constructor, so the generated equals, hashCode and copy use posId
 * alone; a copy keeps only posId, gets defaults for everything else and a new reqId from init.
 */
data class AdData(
    override var posId: String?,
): IAdData {

    val TAG: String = "AdData"
    override var id: String? = ""
    override var styleCode: String? = ""
    /**
     * Every read comes from styleCode through MixAdUtils.toStyleType; a value assigned here is
     * stored but never returned.
     */
    override var creative: Int = 0
        get() = MixAdUtils.toStyleType(styleCode)
    override var title: String? = ""
    override var subTitle: String? = ""
    override var typeCode: String? = ""
    override var targetUrl: String? = ""
    override var mats: List<MatData>? = emptyList()
    override var btnText: String? = ""
    override var dplUrl: String? = ""
    override var edlUrl: String? = ""
    override var videoUrl: String? = ""
    override var videoDuration: Int = 0
    override var pkg: String? = ""
    override var appSize: Int = 0
    var tracks: Array<TrackData>? = arrayOf()
    override var traceId: String? = ""
    override var channel: String? = ""
    override var bizType: Int = 0
    override var showFlag: Long = 0
    override var adDesc: String? = ""
    override var moreBtnText: String? = ""
    // Empty text falls back to "AD"
    override var adText: String? = null
        set(value) {
            field = if (value.isNullOrEmpty()) "AD" else value
        }
    override var ext: Map<String, String>? = emptyMap()
    override var adLogo: MatData? = null
    override var placementId: String? = ""
    override var storeType: Int = 0
    override var chainId: String? = ""
    override var expireMilliSeconds: Long = 0L
    var installedText: String? = ""
    override var bidPlacementId: String? = ""
    override var adMarkup: String? = ""
    override var templateId: String? = ""
    override var transparent: String? = ""
    override var costTime: Long = 0L
    override var admSource: Int = 0
    override var ecpm: Long = 0L
    override var adm: String? = ""
    override var reqId: String? =  ""
    override var orderType: Int = 0
    override var h5OpenMethod: Int = 0
    override var countDown: Int = 0
    override var onelinkUrl: String? = ""
    override var offlineShow: Boolean = false
    override var globalSpec: Int = 0
    override var beginTime: Long = 0L
    override var endTime: Long = 0L
    override var skipText: String? = ""
    override var countryList: List<String>? = emptyList()
    override var isBrandAd: Boolean = false

    /**
     * Always reads "adServer" whatever was assigned.
     */
    override var adSource: String = ""
        get() = "adServer"

    /**
     * Reads subTitle, or "" when subTitle is null.
     */
    override var advertiser: String? = ""
        get() = subTitle ?: ""

    /**
     * Id of the first material; null or empty mats, or a first material with a null id, give 0.
     */
    override var picId: Int = 0
        get() {
            return mats?.let {
                return it.firstOrNull()?.id ?: 0
            } ?: return 0
        }

    /**
     * URL of the first material, or "" when mats is null or empty.
     */
    override var picUrl: String? = ""
        get() {
            return mats?.let {
                return it.firstOrNull()?.url ?: ""
            } ?: ""
        }

    // Brand ads resolve to the locally saved material path
    override var storeUri: String? = ""
        get() =  if (isBrandAd) (if (picUrl.isNullOrEmpty()) "" else Utils.getMaterialSavePath(picUrl, picId))
                 else field

    /**
     * Recomputed from tracks on every read; clickUrls uses event 2, exposeBeginUrls event 1,
     * exposeEndUrls event 5.
     */
    override var clickUrls: List<String>? = emptyList()
        get() = getEventUrlList(2)

    override var exposeBeginUrls: List<String>? = emptyList()
        get() =getEventUrlList(1)

    override  var exposeEndUrls:List<String>? = emptyList()
        get() = getEventUrlList(5)

    init {
        // Runs after the property initializers above, replacing the "" default, so each instance
        // gets its own request id.
        this.reqId = AdCmnUtils.getUUID()
    }

    /**
     * typeCode "1" gives 1 and "3" gives 3; any other typeCode, null included, gives 1 when
     * storeType is 2 and 2 otherwise, e.g. typeCode "2" with storeType 0 gives 2.
     */
    override val uiType: Int
        get() {
            if ("1" != typeCode) {
                if ("3" == typeCode) {
                    return 3
                }
                if (storeType != 2) {
                    return 2
                }
            }
            return 1
        }

    override fun reportClickArea(context: Context, area: String, evtType: String) {
        // Fixed arguments "1", null and "" are passed along with the area and event type.
        MixReportUtils.reportClickArea(context, area, evtType, "1", null, this, "")
    }

    override fun reportClose(context: Context){
        MixReportUtils.reportClose(context, this)
    }

    override fun reportDownload(context: Context, area: String , mDownloadStart:Boolean, isNotifyClick:Boolean) {
        // A started download is reported as "1", anything else as "-3".
        MixReportUtils.reportDownload(context, area,
            if (mDownloadStart) "1" else "-3", isNotifyClick, this)
    }

    override fun reportExpose(context: Context) {
        MixReportUtils.recordAdExpEvent(context, this)
    }

    override fun reportInstall(context: Context) {
        MixReportUtils.reportInstall(context, this)
    }

    /**
     * Returns null when tracks is null or empty, but an empty list when tracks exist and none
     * match. URLs keep track order, duplicates stay, and empty strings are skipped.
     */
    override fun getEventUrlList(event: Int) : List<String>?{
        if(tracks.isNullOrEmpty()){
            return null
        }

        val urlList: MutableList<String> = ArrayList()
        try {
            tracks?.forEach {
                if(it.event == event && !it.urls.isNullOrEmpty()) {
                    it.urls.forEach {
                        url -> if (!TextUtils.isEmpty(url)){
                            urlList.add(url)
                    } }
                }
            }
        } catch (e: Exception){
            AdLogUtils.w(TAG, "getEventUrlList ====>",e)
        }

        return urlList
    }

    /**
     * Expired when the current time is before beginTime or after endTime; with begin 1000, end
     * 2000 and now 1500 it is live, and now equal to 2000 still counts as live. Both at their
     * default 0 means expired.
     */
    private fun checkBrandAdExpired(adData: AdData): Boolean{
        val time = System.currentTimeMillis()
        return adData.beginTime > time || adData.endTime<time
    }


    /**
     * storeUri for a brand ad is derived from picUrl, so an empty picUrl fails both checks.
     */
    private fun checkBrandAdValid(adData: AdData): Boolean{
        return !adData.posId.isNullOrEmpty() && !adData.picUrl.isNullOrEmpty() && !adData.storeUri.isNullOrEmpty()
    }

    /**
     * expireMilliSeconds is compared as an absolute epoch time; the default 0 makes the ad
     * expired.
     */
    private fun checkMixAdExpired(adData: AdData): Boolean{
        return System.currentTimeMillis() - adData.expireMilliSeconds > 0
    }

    private fun checkMixAdValid(adData: AdData): Boolean{
        // This debug log runs on every check; the info logs below only run when ad logging is
        // open.
        AdLogUtils.d(TAG, "isAdValid typeCode="+ adData.typeCode +
        "pkg="+ adData.pkg +  "storeType="+ adData.storeType + "edlUrl="+ adData.edlUrl + "targetUrl="+ adData.targetUrl)
        val isValid: Boolean
        // typeCode "2" needs pkg, and also edlUrl when storeType is 2; "1" needs targetUrl; "3"
        // needs both dplUrl and targetUrl; any other typeCode is invalid.
        if ("2" == adData.typeCode) {
            if(TextUtils.isEmpty(adData.pkg)){
                if (AdLogUtils.isAdLogOpen()) {
                    AdLogUtils.i(TAG, " isAdValid: false   ==>   pkg is empty !!!!!!  adData:$adData")
                }
                return false
            }
            isValid = if (2 == adData.storeType) !TextUtils.isEmpty(adData.edlUrl) else true
            if(!isValid && AdLogUtils.isAdLogOpen()){
                AdLogUtils.i(TAG, " isAdValid: false   ==>   !!!!!!  adData:$adData")
            }
            return isValid
        } else if("1" == adData.typeCode) {
            isValid = !TextUtils.isEmpty(adData.targetUrl)
            if(!isValid && AdLogUtils.isAdLogOpen()){
                AdLogUtils.i(TAG, " isAdValid: false   ==>   targetUrl is empty !!!!!!  adData:$adData")
            }
            return isValid
        } else if("3" == adData.typeCode) {
            isValid = !TextUtils.isEmpty(adData.dplUrl) && !TextUtils.isEmpty(adData.targetUrl)
            if(!isValid && AdLogUtils.isAdLogOpen()){
                AdLogUtils.i(TAG, " isAdValid: false   ==>   dplUrl and targetUrl is empty !!!!!!  adData:$adData")
            }
            return isValid
        } else {
            return false
        }

    }

    /**
     * Expiry is checked before content, so an expired ad is rejected without running the content
     * checks.
     */
    override fun isAdValid(): Boolean {
        if (isAdExpired()) {
            if (AdLogUtils.isAdLogOpen()) {
                AdLogUtils.i(TAG, " isAdValid: false   ==>  ad is  isAdExpired!!!!!!  adData:$this")
            }
            return false
        }
        if (isBrandAd) {
            return checkBrandAdValid(this)
        }
        return checkMixAdValid(this)
    }

    override fun isAdExpired(): Boolean {
        if (isBrandAd) {
            return checkBrandAdExpired(this)
        }
        return checkMixAdExpired(this)
    }

    override fun isVideo(): Boolean {
        // Both a non-empty videoUrl and styleCode "4" are required.
        val enable = !TextUtils.isEmpty(videoUrl) && "4" == styleCode
        return enable
    }

    override fun onExpose() {
        // The !! throws if AppManager has no context yet, while onClickArea passes the context on
        // unchecked.
        reportExpose(AppManager.getInstance().context!!)
    }

    override fun onClickArea(area: String) {
        MixAdActionUtils.clickAreaWithoutDelegate(AppManager.getInstance().context, area, this)
    }

    override fun destroy() {
        // Only logs; no state is released.
        AdLogUtils.d("", "destroy()")
    }

    override fun toString(): String {
        // Replaces the generated toString so every property is logged, not just posId; tracks use
        // contentToString because an array would otherwise print its identity.
        return "AdData(posId=$posId, isBrandAd ='$isBrandAd', id=$id, styleCode=$styleCode, title=$title, subTitle=$subTitle, typeCode=$typeCode, targetUrl=$targetUrl, mats=$mats, btnText=$btnText, dplUrl=$dplUrl, edlUrl=$edlUrl, videoUrl=$videoUrl, videoDuration=$videoDuration, pkg=$pkg, appSize=$appSize, tracks=${tracks?.contentToString()}, traceId=$traceId, channel=$channel, bizType=$bizType, showFlag=$showFlag, adDesc=$adDesc, moreBtnText=$moreBtnText, adText=$adText, ext=$ext, adLogo=$adLogo, placementId=$placementId, storeType=$storeType, chainId=$chainId, expireMilliSeconds=$expireMilliSeconds, installedText=$installedText, bidPlacementId=$bidPlacementId, adMarkup=$adMarkup, templateId=$templateId, transparent=$transparent, costTime=$costTime, admSource=$admSource, ecpm=$ecpm, adm=$adm, reqId=$reqId, orderType=$orderType, h5OpenMethod=$h5OpenMethod, countDown=$countDown, onelinkUrl=$onelinkUrl, offlineShow=$offlineShow, globalSpec=$globalSpec, beginTime=$beginTime, endTime=$endTime, skipText=$skipText, isBrandAd=$isBrandAd)"
    }


}
