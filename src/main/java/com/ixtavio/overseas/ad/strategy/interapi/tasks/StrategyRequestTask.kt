/*
 * Fetches the ad strategy configuration from a server when stored state says an update is due, and
 * stores what comes back. doRequest checks that an update is due and moves the work off the main
 * thread. requestOnlineStrategy uses an atomic flag so that only one fetch runs at a time.
 * requestWithRetry encodes a protobuf request of app, SDK, locale and device data and posts it up
 * to three times, following 301/302 answers through retryMovedRequest. parseStrategyResponse
 * unzips and decodes the body, then saves, keeps or clears the strategy in StrategyStore according
 * to the response code, and sets the next update time. Each requestWithRetry call ends with a
 * report event that carries the elapsed time and a result code.
 */
package com.ixtavio.overseas.ad.strategy.interapi.tasks

import android.content.Context
import android.text.TextUtils
import com.ixtavio.ad.overseas.base.OvCmnManger
import com.ixtavio.ad.overseas.base.utils.AdCmnUtils
import com.ixtavio.ad.overseas.base.utils.CheckUtils
import com.ixtavio.ad.overseas.base.utils.CmnLogUtils
import com.ixtavio.ad.overseas.base.utils.CmnUtils
import com.ixtavio.ad.overseas.base.utils.OsPropertiesUtil
import com.ixtavio.ad.overseas.base.utils.TimeUtil
import com.ixtavio.cmn.an.dvcinfo.LocalTool
import com.ixtavio.cmn.an.dvcinfo.OSBuildTool
import com.ixtavio.cmn.an.dvcinfo.OSPropertyTool
import com.ixtavio.cmn.an.io.file.FileTool
import com.ixtavio.cmn.an.syssvc.conn.ConnMgrTool
import com.ixtavio.cmn.an.syssvc.pkg.PkgMgrTool
import com.ixtavio.cmn.an.syssvc.tel.TelMgrTool
import com.ixtavio.cmn.an.syssvc.win.WinMgrTool
import com.ixtavio.cmn.an.tp.ThreadPoolTool
import com.ixtavio.cmn.biz.ext.BrandTool
import com.ixtavio.cmn.biz.ext.RegionTool
import com.ixtavio.cmn.func.mixnet.api.NetRequest
import com.ixtavio.cmn.func.mixnet.api.NetResponse
import com.ixtavio.cmn.jv.zip.GZipTool
import com.ixtavio.cmn.third.id.IdTool
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.AdNetUtil
import com.ixtavio.overseas.ad.biz.strategy.proto.AppInfo
import com.ixtavio.overseas.ad.biz.strategy.proto.AppStoreInfo
import com.ixtavio.overseas.ad.biz.strategy.proto.DevId
import com.ixtavio.overseas.ad.biz.strategy.proto.DevInfo
import com.ixtavio.overseas.ad.biz.strategy.proto.DevOs
import com.ixtavio.overseas.ad.biz.strategy.proto.DevScreen
import com.ixtavio.overseas.ad.biz.strategy.proto.DevStatus
import com.ixtavio.overseas.ad.biz.strategy.proto.LocalInfo
import com.ixtavio.overseas.ad.biz.strategy.proto.PkgInfo
import com.ixtavio.overseas.ad.biz.strategy.proto.SdkInfo
import com.ixtavio.overseas.ad.biz.strategy.proto.StrategyRequest
import com.ixtavio.overseas.ad.biz.strategy.proto.StrategyResponse
import com.ixtavio.overseas.ad.cmn.base.delegate.AdFrequencyDelegate
import com.ixtavio.overseas.ad.strategy.api.StrategyUtils
import com.ixtavio.overseas.ad.strategy.api.response.StrategyResponseData
import com.ixtavio.overseas.ad.strategy.interapi.InnerStrategyUtils
import com.ixtavio.overseas.ad.strategy.interapi.data.StrategyResult
import com.ixtavio.overseas.ad.strategy.utils.StrategyLog
import com.ixtavio.overseas.ad.strategy.utils.StrategyReport
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class StrategyRequestTask constructor(
    private val appContext: Context,
    obtainStrategyTask: StrategyStore
) : StrategyTask {

    /**
     * Receives the decoded strategy object and the raw response bytes on a code-0 answer, and
     * nulls for both on code 1004.
     */
    private val strategyStore = obtainStrategyTask

    /**
     * True while no fetch is in flight. It starts true so the first caller can claim it,
     * requestOnlineStrategy sets it false before fetching, and both branches there set it back to
     * true afterwards.
     */
    private val requestFinished = AtomicBoolean(true)

    /**
     * Returns at once when called on the main thread. On any other thread it blocks for the whole
     * fetch, including retry pauses of up to 2 + 4 seconds plus network time.
     */
    override fun doRequest() {
        val startTime = System.currentTimeMillis()
        // When this is false nothing is fetched and only the elapsed time is logged.
        val needUpdateStrategy = InnerStrategyUtils.needUpdateStrategy(appContext)
        if (needUpdateStrategy) {
            // Network work goes to the net thread pool when the caller is on the main thread.
            // Otherwise it runs inline on the caller's thread.
            if (CheckUtils.isOnMainThread()) {
                ThreadPoolTool.executeNetTask {
                    requestOnlineStrategy()
                }
            } else {
                requestOnlineStrategy()
            }
        }
        StrategyLog.logInfo(
            TAG,
            "doRequest ======   needUpdateStrategy:$needUpdateStrategy cost Time:${System.currentTimeMillis() - startTime} "
        )
    }

    /**
     * Returns the encoded StrategyRequest, or null after logging when any step throws.
     * requestWithRetry passes that null on to NetRequest as the body.
     */
    private fun buildRequestData(): ByteArray? {
        try {
            val pkgInfo = PkgInfo.Builder()
                .pkgName(appContext.packageName)
                .verCode(PkgMgrTool.getAppVerCode(appContext, appContext.packageName))
                .verName(PkgMgrTool.getAppVerName(appContext, appContext.packageName))
                .build()

            // initParams may be null, and appId then falls back to an empty string.
            val overseasCmnManagerInitParams = OvCmnManger.instance.initParams

            val appId = overseasCmnManagerInitParams?.appId ?: ""
            val appInfo = AppInfo.Builder()
                .appId(appId)
                .pkgInfo(pkgInfo)
                .build()

            val sdkInfo = SdkInfo.Builder().verCode(CmnUtils.getSdkVerCode())
                .verName(CmnUtils.getSdkVerName())
                .build()

            val localInfo = LocalInfo.Builder().country(LocalTool.getCountry())
                .language(LocalTool.getLanguage())
                .region(RegionTool.getRegion(appContext))
                .build()
            // The cached GAID is tried first. When it is empty, getGAIDSync runs on the calling
            // thread, which doRequest keeps off the main thread.
            var gaid = IdTool.getGAID(appContext)
            if (TextUtils.isEmpty(gaid)) {
                gaid = IdTool.getGAIDSync(appContext)
            }
            // Only duId, gaId and ua carry values. imei, mac, ouId and guId are always sent as
            // empty strings.
            val devId = DevId.Builder()
                .imei("")
                .mac("")
                .ouId("")
                .duId(IdTool.getDUID(appContext))
                .gaId(gaid)
                .guId("")
                .ua(AdCmnUtils.getUserAgent())
                .build()

            val devOs = DevOs.Builder().osVer(OSPropertyTool.getCOSVerName())
                .romVer(OSPropertyTool.getOSVerName())
                .anVer(OSBuildTool.getAnVerName())
                .build()

            val devScreen = DevScreen.Builder().density(WinMgrTool.getDensity(appContext))
                .height(WinMgrTool.getScreenHeight(appContext))
                .width(WinMgrTool.getScreenWidth(appContext))
                .build()

            // resolveConnectionType turns the environment string from ConnMgrTool into the
            // protobuf enum.
            val devStatus = DevStatus.Builder().netType(resolveConnectionType(appContext))
                .operator(TelMgrTool.getNetOperator(appContext))
                .build()

            val devInfo = DevInfo.Builder()
                .devId(devId)
                .devOs(devOs)
                .devScreen(devScreen)
                .devStatus(devStatus)
                .model(OSBuildTool.getModel())
                .maker(OSBuildTool.getManufacturer())
                .brand(BrandTool.getBrand(appContext))
                .series(OsPropertiesUtil.getOplusSeriesProperty())
                .build()

            // thirdOprEnvList carries the name and version of two fixed package names, in the
            // order they are added below.
            val list = LinkedList<PkgInfo>()

            val metaPkgName = "com.facebook.katana"
            val metaPkgInfo = PkgInfo.Builder()
                .pkgName(metaPkgName)
                .verName(PkgMgrTool.getAppVerName(appContext, metaPkgName))
                .verCode(PkgMgrTool.getAppVerCode(appContext, metaPkgName))
                .build()

            list.add(metaPkgInfo)

            val googlePlayPkgName = "com.android.vending"
            val googlePlayPkgInfo = PkgInfo.Builder()
                .pkgName(googlePlayPkgName)
                .verName(PkgMgrTool.getAppVerName(appContext, googlePlayPkgName))
                .verCode(PkgMgrTool.getAppVerCode(appContext, googlePlayPkgName))
                .build()

            list.add(googlePlayPkgInfo)

            // The market package name goes into the verName field, paired with that package's
            // version code.
            val appStoreName = CmnUtils.getAppMarketPkgName(appContext)
            val appStoreVesCode = PkgMgrTool.getAppVerCode(appContext, appStoreName)
            val appStoreInfo = AppStoreInfo.Builder().verCode(appStoreVesCode)
                .verName(appStoreName).build()

            // lastUpdateTime and strategyId are the values parseStrategyResponse stored after the
            // last code-0 response, so a first request carries whatever InnerStrategyUtils returns
            // when nothing has been stored.
            val request = StrategyRequest.Builder().apiVer(2190000)
                .appInfo(appInfo)
                .sdkInfo(sdkInfo)
                .localInfo(localInfo)
                .devInfo(devInfo)
                .thirdOprEnvList(list)
                .strategyVersion("V3")
                .appStoreInfo(appStoreInfo)
                .lastUpdateTime(InnerStrategyUtils.getStrategyLastUpdateTime(appContext))
                .strategyId(InnerStrategyUtils.getStrategyIdList(appContext))
                .build()

            // The request is turned into a string only when the deferred log runs, not on this
            // thread.
            AdLogUtils.delayAsyncLog {
                StrategyLog.logInfo(TAG, "StrategyRequest=$request")
            }

            // Protobuf bytes, which match the Content-Type header set in requestWithRetry.
            return StrategyRequest.ADAPTER.encode(request)
        } catch (e: Exception) {
            StrategyLog.logWarnWithThrowable(TAG, "", e)
            StrategyLog.logErrorWithMessageAndThrowable(TAG, "prepareReqData err !!! === ", e)
        }
        return null
    }

    /**
     * needUpdateStrategy is checked once before claiming the flag and once after. The flag keeps
     * concurrent callers out and the second check drops a fetch that is no longer due.
     */
    private fun requestOnlineStrategy() {
        StrategyLog.logInfo(TAG, "reqOnlineStrategy ====> start")
        if (InnerStrategyUtils.needUpdateStrategy(appContext)) {
            StrategyLog.logInfo(TAG, "reqOnlineStrategy ====>  needUpdateStrategy prepareReqData!")
            // getAndSet returns the previous value, so exactly one caller sees true and proceeds.
            // A caller that sees false finds another fetch in flight and returns without touching
            // the flag.
            if (!requestFinished.getAndSet(false)) {
                return
            }
            // A fetch that has just finished may have moved the next update time forward, so the
            // condition is read again after claiming the flag.
            val needUpdateStrategy = InnerStrategyUtils.needUpdateStrategy(appContext)
            StrategyLog.logInfo(
                TAG,
                "reqOnlineStrategy ====> isRequestFinish false needUpdateStrategy:$needUpdateStrategy"
            )

            if (needUpdateStrategy) {
                requestWithRetry()
                StrategyLog.logInfo(
                    TAG,
                    "reqOnlineStrategy ====>  isRequestFinish is true"
                )
                // The flag is restored on both branches. requestWithRetry catches Exception
                // itself, so failures inside it still reach this line.
                requestFinished.getAndSet(true)
            } else {
                StrategyLog.logInfo(
                    TAG,
                    "reqOnlineStrategy ====>  isRequestFinish is false"
                )
                requestFinished.getAndSet(true)
            }
        }

    }

    /**
     * reason holds the code of the last failed attempt and result the last parsed StrategyResult.
     * The finally block reports on every exit path, including exceptions.
     */
    private fun requestWithRetry() {
        val startTime = System.currentTimeMillis()
        // Stays null when no attempt decoded a response, which triggers the 30-second reschedule
        // after the loop.
        var result: StrategyResult? = null
        var mRetryCount = 0
        var reason = 0
        var isRetry = false
        var strListStr: String? = null
        var reportCode: String? = null
        try {
            // The body is built once and reused for every attempt and for any redirected request.
            val requestData = buildRequestData()
            // The same header map is reused unchanged for redirected requests in
            // retryMovedRequest.
            val headerMap = HashMap<String, String>(8)
            headerMap["Content-Type"] = "application/x-protobuf"
            headerMap["Accept-Encoding"] = "gzip"
            headerMap["Accept"] = "application/x-protobuf"
            val url = InnerStrategyUtils.getStrategyData(appContext)

            // One NetRequest object is reused for all attempts to the original URL.
            val netRequest = NetRequest.Builder()
                .setData(requestData)
                .setHttpMethod("POST")
                .setUrl(url)
                .setHeaderMap(headerMap)
                .setSupportGzipCompress(true)
                .build()

            AdLogUtils.delayAsyncLog {
                StrategyLog.logInfo(
                    TAG,
                    "reqOnlineStrategy ====> netRequest length is $netRequest"
                )
            }

            // Worked trace: attempt 0 has no pause. If it fails and sets isRetry, the count
            // becomes 1, so the pause before attempt 1 is 2 s and before attempt 2 is 4 s. After
            // attempt 2 the loop ends.
            while (mRetryCount < 3) {
                var brk = false
                // retries wait twice the retry count in seconds
                if (isRetry) {
                    TimeUnit.SECONDS.sleep((mRetryCount shl 1).toLong())
                }
                StrategyLog.logInfo(
                    TAG,
                    "reqOnlineStrategy ====> isRetry = $isRetry,mRetryCount=$mRetryCount,sleep = ${mRetryCount shl 1}"
                )
                // With no network the attempt is still counted but nothing is sent, and reason
                // keeps its previous value.
                if (!ConnMgrTool.isNetAvailable(appContext)) {
                    isRetry = true
                    mRetryCount++
                    continue
                }
                // Copied into a val so the deferred log lambda captures this attempt's count, not
                // the var that keeps changing.
                val retryCount = mRetryCount
                val netReqStartTime = System.currentTimeMillis()
                // Returns a response or null. Null is handled as its own failure below.
                val netResponse = AdNetUtil.execSyncStrategy(appContext, netRequest)
                val netReqEndTime = System.currentTimeMillis()
                AdLogUtils.delayAsyncLog {
                    StrategyLog.logInfo(
                        TAG,
                        "reqOnlineStrategy ====> RetryCount:$retryCount  net request costTime:${netReqEndTime - netReqStartTime} netResponse = $netResponse"
                    )
                }
                // A missing response records reason 10002 and counts as one attempt. There is no
                // response to close.
                if (null == netResponse) {
                    reason = 10002
                    isRetry = true
                    StrategyLog.logError(
                        TAG,
                        "reqOnlineStrategy ====> ReqStrategyRunnable RetryCount:$mRetryCount  netResponse = null"
                    )
                    mRetryCount++
                    continue
                }

                val finalResStatusCode = netResponse.code
                if (finalResStatusCode == 200) {
                    // When parsing throws, the response is closed first and the exception then
                    // goes to the outer catch, which reports "10001".
                    result = try {
                        parseStrategyResponse(netResponse)
                    } catch (e: Exception) {
                        netResponse.close()
                        throw e
                    }
                    StrategyLog.logInfo(
                        TAG,
                        "reqOnlineStrategy ====> ReqStrategyRunnable RetryCount:$mRetryCount  http code:$finalResStatusCode   SUCCESS  strategyResultCode:${result?.errCode ?: "NULL"}"
                    )
                    // The loop stops only for code 0 with a non-empty strategy id string, or for
                    // code 1005. Any other parsed result is kept, and isRetry is left as it was,
                    // so the next attempt pauses only if an earlier one set it.
                    if (result != null
                        && (result.errCode == 0
                            && !result.stgListString.isNullOrEmpty()
                            || result.errCode == 1005)
                    ) {
                        netResponse.close()
                        brk = true
                    }
                } else if (finalResStatusCode == 302
                    || finalResStatusCode == 301
                ) {
                    // redirected: repeat the request at the Location header
                    StrategyLog.logError(
                        TAG,
                        "reqOnlineStrategy ====> ReqStrategyRunnable RetryCount:$mRetryCount  http code:$finalResStatusCode   doStrategyResponseMoved!!!!"
                    )
                    // The redirect target is read from these response headers and sent with the
                    // original request headers and body.
                    val responseHeaders = netResponse.headers
                    val headers = responseHeaders.headerMap
                    // The redirected result replaces result, but brk stays false, so the loop
                    // carries on with the next attempt.
                    result = try {
                        retryMovedRequest(headers, headerMap, requestData)
                    } catch (e: Exception) {
                        netResponse.close()
                        throw e
                    }
                } else {
                    // For any other status, such as 500, reason becomes that HTTP code and the
                    // attempt is marked for a pause.
                    val msg = netResponse.errMsg ?: "null"
                    StrategyLog.logWarn(
                        TAG,
                        "reqOnlineStrategy ====> ReqStrategyRunnable RetryCount:$mRetryCount  http code:$finalResStatusCode,msg=$msg"
                    )
                    reason = netResponse.code
                    isRetry = true
                }
                // Every path that does not break closes the response here. The break path already
                // closed it above.
                if (!brk) {
                    netResponse.close()
                } else {
                    break
                }
                mRetryCount++
            }

            // Example: a 500 followed by a code-0 success gives "500_0", and a first-try success
            // gives "0_0".
            reportCode = reason.toString()
            // With no usable result the next update is scheduled 30000 ms (30 s) from now.
            if (result == null) {
                InnerStrategyUtils.putStrategyNextUpdateTime(
                    appContext,
                    System.currentTimeMillis() + 30000L
                )
            } else {
                // The id string from the last parsed result, reported as-is, including null.
                strListStr = result.stgListString?.toString()
                reportCode = "${reportCode}_${result.errCode}"
            }
        } catch (e: Exception) {
            StrategyLog.logErrorWithMessageAndThrowable(
                TAG,
                "reqOnlineStrategy ====> error!!!!",
                e
            )
            // Any exception, whether from building, sleeping or parsing, is reported as "10001",
            // and strListStr keeps whatever value it had.
            reportCode = "10001"
        } finally {
            // Runs on success, on failure and after exceptions. The duration is in milliseconds,
            // passed as a string.
            StrategyReport.reportStrategyEvent(
                appContext,
                strListStr,
                (System.currentTimeMillis() - startTime).toString(),
                reportCode,
                isRetry
            )
        }
    }

    /**
     * Any other value, including null or an unlisted type, maps to CONNECTION_UNKNOWN.
     */
    private fun resolveConnectionType(context: Context): DevStatus.ConnectionType {
        return when (ConnMgrTool.getNetEnv(context)) {
            "2g" -> DevStatus.ConnectionType.CELL_2G
            "3g" -> DevStatus.ConnectionType.CELL_3G
            "4g" -> DevStatus.ConnectionType.CELL_4G
            "wifi" -> DevStatus.ConnectionType.WIFI
            else -> DevStatus.ConnectionType.CONNECTION_UNKNOWN
        }
    }

    /**
     * Returns a StrategyResult for every decoded response, whatever its code. It returns null when
     * the stream is missing, the body is empty, or decoding gives null. It does not look at the
     * HTTP status.
     */
    private fun parseStrategyResponse(netResponse: NetResponse): StrategyResult? {
        var finalResult: StrategyResult? = null
        val headers = netResponse.headers
        val headerMap = headers.headerMap
        AdLogUtils.delayAsyncLog {
            StrategyLog.logInfo(
                TAG,
                "doStrategyResponse ====>  responseHeaderMap = $headerMap"
            )
        }
        // The body is unzipped only when the header under the key Content-Encoding equals gzip,
        // ignoring case.
        var gzip = false
        if (!CheckUtils.isMapEmpty(headerMap)) {
            val contentEncoding = headerMap["Content-Encoding"]
            StrategyLog.logInfo(TAG, "doStrategyResponse ====>   contentEncoding = $contentEncoding")
            if ("gzip".equals(contentEncoding, ignoreCase = true)) {
                gzip = true
            }
        }
        // A null stream skips all parsing and falls through to the error log and a null return.
        netResponse.inputStream?.let { inputStream ->
            var respBPs: ByteArray? = FileTool.inputStream2Bytes(inputStream)
            val decompressStartTime = System.currentTimeMillis()
            var decompressEndTime = decompressStartTime
            // Without gzip both times stay equal, so the logged unzip cost is 0.
            if (gzip) {
                respBPs = GZipTool.unzipBytes(respBPs)
                decompressEndTime = System.currentTimeMillis()
            }
            // A null or empty body after unzipping is treated like a missing response.
            if (null != respBPs && respBPs.isNotEmpty()) {
                val finalRespBPs = respBPs
                val strategyResponsePb = StrategyResponse.ADAPTER.decode(finalRespBPs)
                val logThread = Thread.currentThread()
                val decodeEndTime = System.currentTimeMillis()
                // The deferred logging catches its own exceptions, so a failure while printing
                // cannot affect parsing or the return value.
                AdLogUtils.delayAsyncLog {
                    try {
                        val logPrintStartTime = System.currentTimeMillis()
                        val duBytes = decompressEndTime - decompressStartTime
                        val bSize = finalRespBPs.size
                        val duDecode = decodeEndTime - decompressEndTime
                        val channelSize = strategyResponsePb.channelAppInfo.size
                        val posIdSize = strategyResponsePb.posIdInfoList?.size

                        StrategyLog.logInfo(
                            TAG,
                            "doStrategyResponse ====> unzipBytes cost time:${duBytes}, bytes size:$bSize" +
                                ", ADAPTER.decode cost time:${duDecode},  channel size:${channelSize} " +
                                "ads size:${posIdSize}" +
                                "   \n strategyResponse =" +
                                "$strategyResponsePb"
                        )
                        if (null != strategyResponsePb) {
                            StrategyLog.logInfo(TAG, "\n\n")
                            StrategyLog.logInfo(
                                TAG,
                                "doStrategyResponse ====>   channelAppInfo list start: ",
                            )
                            val channelAppInfoList = strategyResponsePb.channelAppInfo
                            channelAppInfoList?.forEachIndexed { index, channelAppInfo ->
                                StrategyLog.logInfo(
                                    TAG,
                                    "doStrategyResponse ====>   channelAppInfo:${index + 1} = $channelAppInfo",
                                )
                            }

                            StrategyLog.logInfo(TAG, "\n\n")
                            StrategyLog.logInfo(
                                TAG,
                                "doStrategyResponse ====>   posIdInfo list start: ",
                            )
                            val posIdInfoList = strategyResponsePb.posIdInfoList
                            posIdInfoList?.forEachIndexed { index, posIdInfo ->
                                StrategyLog.logInfo(
                                    TAG,
                                    "doStrategyResponse ====>   posIdInfo:${index + 1} = $posIdInfo",
                                )
                            }
                            StrategyLog.logInfo(
                                TAG,
                                "doStrategyResponse ====>   posIdInfo list end , print log cost time:${System.currentTimeMillis() - logPrintStartTime}",
                            )
                            StrategyLog.logInfo(TAG, "\n\n")
                        }
                    } catch (e: Exception) {
                        StrategyLog.logErrorWithThrowable(TAG, e)
                    }
                }
                if (null != strategyResponsePb) {
                    // Only an explicit true turns on debug logging through CmnLogUtils. Null or
                    // false leave the current setting as it is.
                    val logPrintSwitch = strategyResponsePb.logPrintSwitch
                    if (logPrintSwitch != null && logPrintSwitch) {
                        CmnLogUtils.enableDebug()
                        StrategyLog.logInfo(TAG, "doStrategyResponse ====>    strategyResponsePb.logPrintSwitch")
                    }
                    val respCode = strategyResponsePb.code
                    val msg = strategyResponsePb.msg
                    StrategyLog.logInfo(
                        TAG,
                        "doStrategyResponse ====>   ReqStrategyRunnable code=$respCode, msg = $msg",
                    )
                    // A missing code becomes StrategyResponse.DEFAULT_CODE, which then takes the
                    // matching branch below.
                    val responseStrategyCode = respCode ?: StrategyResponse.DEFAULT_CODE
                    var converSTStringList: String? = null
                    // Only codes 0, 1005 and 1004 change anything. Every other code is only
                    // logged.
                    when (responseStrategyCode) {
                        0 -> {
                            StrategyLog.logInfo(
                                TAG,
                                "doStrategyResponse ====>    STRATEGY_CODE_OK!!!",
                            )
                            // The in-memory strategy is set at once, while the bytes are written
                            // on the IO pool, so the stored copy can lag behind.
                            val strategyRspData = StrategyResponseData(strategyResponsePb)
                            strategyStore.setStrategy(strategyRspData)
                            ThreadPoolTool.executeIOTask { strategyStore.setStrategyBytes(finalRespBPs) }
                            AdFrequencyDelegate.updateAdFrequencyFromStg(
                                appContext,
                                strategyRspData.posIdInfoDataMap
                            )
                            // The stored lastUpdateTime and the version marker feed the next
                            // StrategyRequest and needUpdateStrategy.
                            val lastUpdateTime = strategyResponsePb.lastUpdateTime
                            InnerStrategyUtils.putStrategyLastUpdateTime(
                                appContext,
                                lastUpdateTime.toLong()
                            )
                            InnerStrategyUtils.instance.putNeedUpdateStrategyVersion(appContext)

                            // Example: strategy ids 7 and 9 give "7,9," and then "7,9". This runs
                            // only on a non-empty list, so deleteCharAt never gets index -1.
                            if (!CheckUtils.isListEmpty(strategyResponsePb.posIdInfoList)) {
                                val stringBuilder = StringBuilder()

                                strategyResponsePb.posIdInfoList.forEach {
                                    stringBuilder.append(it.strategyId).append(",")
                                }
                                val strategyIdList = stringBuilder.deleteCharAt(stringBuilder.length - 1).toString()
                                InnerStrategyUtils.putStrategyIdList(appContext, strategyIdList)
                            }

                            // This value becomes stgListString. requestWithRetry stops retrying on
                            // code 0 only when it is non-empty.
                            converSTStringList = StrategyUtils.getStrategyIdList(strategyRspData.posIdInfoDataMap)
                        }
                        // Code 1005 is logged as no new data and leaves the stored strategy, bytes
                        // and frequency settings untouched.
                        1005 -> {
                            StrategyLog.logInfo(
                                TAG,
                                "doStrategyResponse ====>    ReqStrategyRunnable code=1005, no new data!!!",
                            )
                        }
                        // Code 1004 clears the in-memory strategy, the stored bytes and the
                        // frequency settings, all on this thread, unlike the IO-pool write in the
                        // code-0 branch.
                        1004 -> {
                            strategyStore.setStrategy(null)
                            strategyStore.setStrategyBytes(null)
                            AdFrequencyDelegate.updateAdFrequencyFromStg(appContext, null)
                            StrategyLog.logError(
                                TAG,
                                "doStrategyResponse ====>   STRATEGY_CODE_INVALID!!!!! clear local strategy!!!!!",
                            )
                        }
                        else -> {
                            StrategyLog.logError(
                                TAG,
                                "doStrategyResponse ====>    ReqStrategyRunnable code=$responseStrategyCode , no action for this.",
                            )
                        }
                    }
                    // The server's nextTime is recorded on its own. The next update time below is
                    // the server value, or now + 300000 ms (5 minutes) when the server sent none.
                    val nowTime = System.currentTimeMillis()
                    val nextTime = strategyResponsePb.nextTime
                    nextTime?.let {
                        InnerStrategyUtils.putStrategyNextUpdateTimeFromServer(
                            appContext,
                            it.toLong()
                        )
                    }

                    AdLogUtils.delayAsyncLog {
                        StrategyLog.logInfo(
                            TAG,
                            "doStrategyResponse ====>   NextUpdateTime :$nextTime ${TimeUtil.longToFormatTime(
                                nextTime
                            )} now:$nowTime ${
                                TimeUtil.longToFormatTime(nowTime)
                            } diff: ${(nextTime ?: 0L) - nowTime} ",
                        )
                    }
                    InnerStrategyUtils.putStrategyNextUpdateTime(
                        appContext,
                        nextTime?.toLong()
                            ?: (nowTime + 300000L)
                    )
                    // The current region is stored after every decoded response, whatever the
                    // code.
                    val curRegion = RegionTool.getRegion(appContext)
                    InnerStrategyUtils.putLastRegion(appContext, curRegion)
                    // Codes other than 0 produce a result with a null id string.
                    finalResult = StrategyResult(responseStrategyCode, converSTStringList)
                    return finalResult
                }
            }
        }
        // Reached only when there is no stream, the body is empty after unzipping, or decoding
        // gave null.
        StrategyLog.logError(
            TAG,
            "doStrategyResponse ====>   ReqStrategyRunnable strategyResponse is null !!!!",
        )
        return finalResult
    }

    /**
     * Sends one POST to the redirect target with the original body and headers. It returns null
     * when the headers are empty, no location is present, or the new request gives no response.
     */
    private fun retryMovedRequest(
        responseHeaders: Map<String, String>,
        requestHeaders: Map<String, String>,
        requestData: ByteArray?
    ): StrategyResult? {
        StrategyLog.logInfo(TAG, "doStrategyResponseMoved...")
        if (!CheckUtils.isMapEmpty(responseHeaders)) {
            // The capitalized key is tried first, then the lowercase one.
            var location = responseHeaders["Location"]
            if (TextUtils.isEmpty(location)) {
                location = responseHeaders["location"]
            }
            if (!TextUtils.isEmpty(location)) {
                val netRequest = NetRequest.Builder()
                    .setData(requestData)
                    .setHttpMethod("POST")
                    .setUrl(location)
                    .setHeaderMap(requestHeaders)
                    .setSupportGzipCompress(true)
                    .build()
                // parseStrategyResponse decodes this response without checking its status code.
                val netResponse = AdNetUtil.execSyncStrategy(appContext, netRequest)
                if (netResponse != null) {
                    // The response is closed whether parsing returns or throws. An exception then
                    // reaches requestWithRetry, which closes the original response and rethrows.
                    val result = try {
                        parseStrategyResponse(netResponse)
                    } finally {
                        netResponse.close()
                    }
                    return result
                }
            }
        }
        return null
    }

    /**
     * TAG labels every log line written by this class.
     */
    companion object {
        private const val TAG = "ReqStrategyTask"
    }
}
