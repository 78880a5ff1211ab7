/*
 * Serves as the single entry point through which ad code reads the downloaded ad strategy:
 * per-position data, a whitelist check, market display settings and preload lists. It lazily
 * builds a StrategyObtainTask, used as the StrategyStore that answers reads, and a
 * StrategyRequestTask, built on that same store, that fetches new strategy. init must run first so
 * appContext is set, because every refresh decision reads it. Some reads first call
 * refreshStrategyAsync, which runs the request task on the network thread pool when an update is
 * due and the network is up, and otherwise registers a listener that retries once connectivity
 * changes. A decode failure reported back through StrategyDecodeFailCallback triggers the same
 * refresh.
 */
package com.ixtavio.overseas.ad.strategy.interapi

import android.content.Context
import android.text.TextUtils
import com.ixtavio.ad.overseas.base.manager.BroadcastManager
import com.ixtavio.ad.overseas.base.manager.NetworkReceiver
import com.ixtavio.ad.overseas.base.utils.CheckUtils
import com.ixtavio.cmn.an.syssvc.conn.ConnMgrTool
import com.ixtavio.cmn.an.tp.ThreadPoolTool
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.strategy.api.IAdStrategyLoader
import com.ixtavio.overseas.ad.strategy.api.SplashAdPosInfoCacheManager
import com.ixtavio.overseas.ad.strategy.api.StrategyUtils
import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfoData
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData
import com.ixtavio.overseas.ad.strategy.api.response.StrategyResponseData
import com.ixtavio.overseas.ad.strategy.interapi.tasks.StrategyDecodeFailCallback
import com.ixtavio.overseas.ad.strategy.interapi.tasks.StrategyObtainTask
import com.ixtavio.overseas.ad.strategy.interapi.tasks.StrategyRequestTask
import com.ixtavio.overseas.ad.strategy.interapi.tasks.StrategyStore
import com.ixtavio.overseas.ad.strategy.interapi.tasks.StrategyTask
import com.ixtavio.overseas.ad.strategy.utils.StrategyLog

/**
 *  作为策略的门面类
 */
internal class AdStrategyLoaderImpl: IAdStrategyLoader, StrategyDecodeFailCallback {
    /**
     * Makes init a one-time call; it is reset only when init receives a null context.
     */
    private var initialized = false
    private val lock = arrayOfNulls<Byte>(0)
    /**
     * Volatile so that a store built on one thread is seen by readers on other threads without
     * locking.
     */
    @Volatile
    private var strategyCache: StrategyStore? = null
    @Volatile
    private var strategyUpdateTask: StrategyTask? = null
    private var appContext: Context? = null

    /**
     * Synchronized so that concurrent callers build each task at most once. The store is created
     * first because the request task is given it, so fetched strategy lands where the readers
     * look. Whichever context reaches this first is the one passed to both constructors, and later
     * calls do nothing.
     */
    @Synchronized
    private fun initStrategyTasks(context: Context) {
        if (strategyCache == null) {
            strategyCache = StrategyObtainTask(context, this)
        }
        if (strategyUpdateTask == null) {
            strategyUpdateTask = StrategyRequestTask(context, strategyCache!!)
        }
    }

    override fun init(context: Context?) {
        // A null context clears the flag and throws, so a later call with a real context can still
        // initialize.
        if (context == null) {
            initialized = false
            throw IllegalArgumentException("context is null or appId is null!")
        }
        if (!initialized) {
            val startTime = System.currentTimeMillis()
            // Set before the work starts, so a repeat call made during or after this block returns
            // at once.
            initialized = true
            // The application context is stored rather than the caller's, so the tasks and refresh
            // checks do not hold on to a shorter-lived context.
            appContext = context.applicationContext
            initStrategyTasks(appContext!!)
            // May perform a blocking network request on the calling thread, so the logged cost
            // includes that request.
            initStrategy()
            val costTime = System.currentTimeMillis() - startTime
            AdLogUtils.e("OVERSEAS_AD:SDK_INIT: $TAG", "init ===> cost time $costTime")
        }
    }

    /**
     * Invoked by the StrategyObtainTask that received this instance. It only schedules a refresh,
     * which still depends on needUpdateStrategy and on network availability.
     */
    override fun onDecodeFail() {
        refreshStrategyAsync()
    }

    /**
     * Returns true whenever it cannot decide: no strategy, no scanner data, an empty channel list,
     * an empty package list, or any exception. It returns false only when the channel is not
     * listed and a non-empty package list lacks pkgName. Example: with channels [a] and packages
     * [p], the pair ("b","q") gives false and ("b","p") gives true.
     */
    override fun isApkInWhiteList(channel: String?, pkgName: String?): Boolean {
        try {
            StrategyLog.logInfo(TAG, "channel>>${channel}pkgName>>$pkgName")
            val strategyResponseData = obtainStrategyFromMemory()
            val safeScanerData = strategyResponseData?.safeScanerData
            if (safeScanerData == null) {
                StrategyLog.logInfo(TAG, "StrategyResponseData or SafeScannerData is null")
                return true
            }
            if (CheckUtils.isListEmpty(safeScanerData.whitelistChannel)) {
                StrategyLog.logInfo(TAG, "WhitelistChannel is null")
                return true
            }
            // A channel match returns true before the package list is consulted at all.
            if (safeScanerData.whitelistChannel != null && safeScanerData.whitelistChannel!!.contains(channel)) {
                StrategyLog.logInfo(TAG, "app is in the channel${safeScanerData.whitelistChannel}")
                return true
            }
            StrategyLog.logInfo(TAG, "app is not in the channel${safeScanerData.whitelistChannel}")
            if (CheckUtils.isListEmpty(safeScanerData.whitelistPackage)) {
                StrategyLog.logInfo(TAG, "whitelistPkg is null")
                return true
            }
            StrategyLog.logInfo(TAG, " whitelist:" + safeScanerData.whitelistPackage)
            return safeScanerData.whitelistPackage != null && safeScanerData.whitelistPackage!!.contains(pkgName)
        } catch (e: Exception) {
            StrategyLog.logWarnWithThrowable(TAG, "", e)
            return true
        }
    }

    /**
     * Joins the placementId of every channel entry with commas. It returns null for an empty
     * posId, for a position that is unknown or no longer valid, or when the position has no
     * channel entries.
     */
    override fun getPlacementId(posId: String?): String? {
        if (TextUtils.isEmpty(posId)) {
            StrategyLog.logInfo(TAG, "posId is null!")
            return null
        }
        val posIdInfoData = getPosIdInfoData(posId)
        if (null != posIdInfoData) {
            val channelPosInfoDataSet = posIdInfoData.channelPosInfoDataList
            if (channelPosInfoDataSet != null && channelPosInfoDataSet.size > 0) {
                val sb = StringBuilder()
                // Each id is followed by a comma, and the regex afterwards removes the final
                // character. For ids x and y, the builder holds "x,y," and the method returns
                // "x,y".
                for (channelPosInfoData in channelPosInfoDataSet) {
                    sb.append(channelPosInfoData.placementId)
                    sb.append(",")
                }
                // 去掉末尾多余的逗号
                val placementIds = sb.toString().replaceFirst(".$".toRegex(), "")
                StrategyLog.logInfo(TAG, "placementIds = $placementIds")
                return placementIds
            }
        }
        return null
    }

    override fun getExpIds(posId: String?): String? {
        if (TextUtils.isEmpty(posId)) {
            StrategyLog.logInfo(TAG, "posId is null!")
            return null
        }
        // Goes through getPosIdInfoData, so an expired position yields null here as well.
        val posIdInfoData = getPosIdInfoData(posId)
        return posIdInfoData?.expIds
    }

    override fun getMarketToken(): String? {
        val strategyResponseData = obtainStrategyFromMemory()
        // When there is no strategy, the empty string is used. Together with the check below,
        // callers get "" and never null.
        val marketToken: String = if (strategyResponseData != null) strategyResponseData.marketToken else ""
        return if (!TextUtils.isEmpty(marketToken)) {
            marketToken
        } else ""
    }

    override fun getStType(posId: String?): Int? {
        if (TextUtils.isEmpty(posId)) {
            StrategyLog.logInfo(TAG, "posId is null!")
            return null
        }
        val posIdInfoData = getPosIdInfoData(posId)
        return posIdInfoData?.sttype
    }

    /**
     * First schedules a background refresh and then returns the current cache, so the refresh only
     * affects later calls. Null means there is no strategy, the map is empty, or an exception
     * occurred.
     */
    override fun getChannelAppInfoDataMap(): Map<Int, ChannelAppInfoData>? {
        var map: Map<Int, ChannelAppInfoData>? = null
        try {
            val strategyResponseData = obtainStrategySync(true)
            if (strategyResponseData != null && !CheckUtils.isMapEmpty(strategyResponseData.channelAppInfoDataMap)) {
                map = strategyResponseData.channelAppInfoDataMap
            }
        } catch (e: Exception) {
            StrategyLog.logWarnWithThrowable(TAG, "", e)
        }
        StrategyLog.logInfo(TAG, "getChannelAppInfoDataMap.size=" + (map?.size?.toString() ?: "null"))
        return map
    }


    /**
     * Reads the cache without scheduling any refresh.
     */
    override fun getAutoDisplayAdPosInfoSync(): Map<String, PosIdInfoData>? {
        val strategyResponseData = obtainStrategySync(false)
        return strategyResponseData?.autoDisplayPageMap
    }

    /**
     * Looks up the position in the in-memory strategy, optionally scheduling a refresh first, and
     * returns the entry only if isValid() holds. A missing position, an invalid entry and an
     * exception all give null. A null result does not itself start a request here; only the
     * optional refresh does.
     */
    override fun getPosIdInfoData(posId: String?, checkAdRefreshStrategy: Boolean): PosIdInfoData? {
        try {
            StrategyLog.logDebug(TAG, "getPosIdInfoData...posId is $posId")
            val data: StrategyResponseData? = obtainStrategyFromMemory(checkAdRefreshStrategy)
            if (data != null) {
                val posIdInfoData = data.posIdInfoDataMap[posId]
                if (posIdInfoData != null) {
                    StrategyLog.logDebug("AdStrategyLoaderImpl", "getPosIdInfoData...posId=${posId},invalidTime=${posIdInfoData.invalidTime}")
                    if (posIdInfoData.isValid()) {
                        StrategyLog.logDebug("AdStrategyLoaderImpl", "getPosIdInfoData...strategy is valid, return posIdInfoData!")
                        return posIdInfoData
                    }
                    StrategyLog.logInfo(TAG, "getPosIdInfoData...strategy is invalid, force doRequest new strategy, return null!")
                } else {
                    StrategyLog.logInfo(TAG, "getPosIdInfoData...posIdInfoData is null, doUpdate new strategy, return null!")
                }
            } else {
                StrategyLog.logInfo(TAG, "getPosIdInfoData...strategyResponseData is null!")
            }
        } catch (e: Exception) {
            StrategyLog.logWarnWithThrowable(TAG, "", e)
        }
        return null
    }

    /**
     * Same lookup as getPosIdInfoData, but without the isValid() check, so expired entries are
     * still returned.
     */
    override fun getPosIdInfoDataIgnoreInvalid(posId: String?): PosIdInfoData? {
        try {
            StrategyLog.logDebug(TAG, "getPosIdInfoDataIgnoreInvalid...posId is $posId")
            val data = obtainStrategyFromMemory()
            if (data != null) {
                val posIdInfoData = data.posIdInfoDataMap[posId]
                if (posIdInfoData != null) {
                    StrategyLog.logDebug(
                        TAG, "getPosIdInfoDataIgnoreInvalid...posId=${posId},invalidTime=${posIdInfoData.invalidTime}")
                    return posIdInfoData
                }
                StrategyLog.logInfo(TAG, "getPosIdInfoDataIgnoreInvalid...posIdInfoData is null, doUpdate new strategy, return null!")
            } else {
                StrategyLog.logInfo(TAG, "getPosIdInfoDataIgnoreInvalid...strategyResponseData is null!")
            }
        } catch (e: Exception) {
            StrategyLog.logWarnWithThrowable(TAG, "", e)
        }
        return null
    }

    /**
     * Returns the store's cached strategy at once. When checkOnline is true it first schedules a
     * background refresh, whose result only later reads will see.
     */
    private fun obtainStrategySync(checkOnline: Boolean): StrategyResponseData? {
        StrategyLog.logInfo(TAG, "obtainStrategySync ========> checkOnline:$checkOnline")
        if (checkOnline) {
            refreshStrategyAsync()
        }
        return strategyCache?.getCachedStrategy()
    }

    override fun updateSplashAdPosInfo(context: Context?, posId: String?, posIdInfoData: PosIdInfoData?) {
        SplashAdPosInfoCacheManager.updateSplashAdPosInfoCache(context, posId, posIdInfoData)
    }

    /**
     * Tries the splash position cache first, and returns its entry without any validity check.
     * Otherwise it falls back to the cached strategy, where the entry must pass isValid().
     */
    override fun getPosIdInfoDataSync(context: Context?, posId: String?): PosIdInfoData? {
        try {
            val startTime = System.currentTimeMillis()
            StrategyLog.logDebug(TAG, "getPosIdInfoDataSync...posId is $posId")
            if (context == null) {
                StrategyLog.logWarn(TAG, "getPosIdInfoDataSync...context is null! return null.")
                StrategyLog.logDebug(TAG, "getPosIdInfoDataSync...strategy is valid, return posIdInfoData!")
                return null
            }
            //优先读取缓存的posinfo
            val posIdInfoData = SplashAdPosInfoCacheManager.getSplashAdPosInfoCache(context, posId)
            if (posIdInfoData != null) {
                val costTime = System.currentTimeMillis() - startTime
                StrategyLog.logDebug(TAG, "getPosIdInfoDataSync...getSplashAdPosInfoCache  cost time:$costTime")
                return posIdInfoData
            }
            // Building the tasks here lets this path work even before init has run. The store is
            // then read directly, without a refresh check.
            initStrategyTasks(context)
            val data: StrategyResponseData? = strategyCache!!.getCachedStrategy()
            if (data != null) {
                val posIdInfoDataCB = data.posIdInfoDataMap[posId]
                if (posIdInfoDataCB != null) {
                    StrategyLog.logDebug(TAG, "getPosIdInfoDataSync...posId=${posId},invalidTime=${posIdInfoDataCB.invalidTime}")
                    if (posIdInfoDataCB.isValid()) {
                        val costTime = System.currentTimeMillis() - startTime
                        StrategyLog.logDebug(TAG, "getPosIdInfoDataSync...strategy is valid, return posIdInfoData!   cost time:$costTime")
                        return posIdInfoDataCB
                    }
                    StrategyLog.logInfo(TAG, "getPosIdInfoDataSync...strategy is invalid, force doRequest new strategy, return null!")
                } else {
                    StrategyLog.logInfo(TAG, "getPosIdInfoDataSync...posIdInfoData is null, doUpdate new strategy, return null!")
                }
            } else {
                StrategyLog.logInfo(TAG, "getPosIdInfoDataSync...strategyResponseData is null!")
            }
        } catch (e: Exception) {
            StrategyLog.logWarnWithThrowable(TAG, "", e)
        }
        return null
    }

    /**
     * Returns the requested positions that exist in the cached strategy and are still valid. It
     * returns null for a null context, a null or empty posIds, a missing strategy, or when no
     * requested position survives the filter.
     */
    override fun getPosIdInfoDataSync(context: Context?, posIds: List<String>?): List<PosIdInfoData>? {
        try {
            StrategyLog.logDebug(TAG, "getPosIdInfoDataSync...posIds is $posIds")
            if (context == null) {
                StrategyLog.logWarn(TAG, "getPosIdInfoDataSync...context is null! return null.")
                return null
            }
            val data = loadStrategyLocked(context)
            // Example: for a map {a: valid, b: expired, c: valid} and posIds [a, b], the result is
            // [a]. The list follows the map's iteration order, not the order of posIds.
            if (data != null && !posIds.isNullOrEmpty()) {
                // 只保留请求的且仍有效的广告位
                val posIdInfoDataList = data.posIdInfoDataMap
                    .filterKeys { posIds.contains(it) }
                    .values
                    .toList()
                    .filter { it.isValid() }
                if (posIdInfoDataList.isNotEmpty()) {
                    return posIdInfoDataList
                }
                StrategyLog.logInfo(TAG, "getPosIdInfoDataSync...posIdInfoDataList is empty, doUpdate new strategy, return null!")
            } else {
                StrategyLog.logInfo(TAG, "getPosIdInfoDataSync...strategyResponseData is null!")
            }
        } catch (e: Exception) {
            StrategyLog.logWarnWithThrowable(TAG, "", e)
        }
        return null
    }

    /**
     * Returns null while the store has not been built, which is the case before init or before any
     * of the sync getters has run.
     */
    override fun obtainStrategyFromMemory(checkAdRefreshStrategy: Boolean): StrategyResponseData? {
        val startTime = System.currentTimeMillis()
        if (checkAdRefreshStrategy) {// 检查策略是否需要更新
            refreshStrategyAsync()
        }
        // Uses the store's getStrategy, whereas the sync paths use getCachedStrategy.
        val strategyResponseData: StrategyResponseData? = strategyCache?.getStrategy()
        val costTime = System.currentTimeMillis() - startTime
        val isDataNull = strategyResponseData == null
        StrategyLog.logDebug(
            TAG,
            "obtainStrategyFromMemory =======> checkAdRefreshStrategy:" +
                    "$checkAdRefreshStrategy" +
                    " return: data is null?:$isDataNull" +
                    "  cost time:$costTime" +
                    " "
        )
        return strategyResponseData
    }

    /**
     * Runs the blocking request when it is due, then reads the cache only to log whether strategy
     * is present.
     */
    private fun initStrategy() {
        doStrategyRequestSync()
        val strategyResponseData: StrategyResponseData? = strategyCache!!.getCachedStrategy()
        val hasFileCache = strategyResponseData != null
        StrategyLog.logInfo(
            TAG,
            "initStrategy ===> Thread:${Thread.currentThread()}   initStrategy has file cache:$hasFileCache"
        )
    }

    /**
     * Makes the same decision as refreshStrategyAsync, but execute() runs on the calling thread.
     * Exceptions are logged and not rethrown, so init does not fail because of the request.
     */
    private fun doStrategyRequestSync() {
        try {
            val needUpdate = InnerStrategyUtils.needUpdateStrategy(appContext)
            StrategyLog.logInfo(TAG, "doStrategyRequestSync =======> needUpdateStrategy:$needUpdate")
            if (needUpdate) {
                val isNetAvailable = ConnMgrTool.isNetAvailable(appContext)
                StrategyLog.logInfo(TAG, "doStrategyRequestSync =======> netAvailable:$isNetAvailable")
                if (isNetAvailable) {
                    // A fetch is about to run, so any pending retry listener is removed to avoid a
                    // second fetch.
                    BroadcastManager.getInstance().removeNetworkListener(mNetworkListener)
                    val startTime = System.currentTimeMillis()
                    strategyUpdateTask!!.execute()
                    StrategyLog.logInfo("AdStrategyLoaderImpl", "obtainStrategy...to request strategy cost time:${System.currentTimeMillis() - startTime}")
                } else {
                    StrategyLog.logInfo(TAG, "no net, addNetworkListener!")
                    // Without a network connection, the retry is left to mNetworkListener.
                    BroadcastManager.getInstance().addNetworkListener(mNetworkListener)
                }
            }
        } catch (e: Exception) {
            StrategyLog.logErrorWithMessageAndThrowable(TAG, "doStrategyRequest...", e)
        }
    }

    /**
     * Does nothing while the store has not been built.
     */
    override fun clearStrategy(context: Context?) {
        StrategyLog.logInfo(TAG, "clearStrategy =======>")
        strategyCache?.clearStrategy(context)
    }

    override fun getUserProtectionPeriod(posId: String?): Long? {
        if (TextUtils.isEmpty(posId)) {
            StrategyLog.logInfo(TAG, "posId is null!")
            return null
        }
        // An expired or unknown position yields null.
        val posIdInfoData = getPosIdInfoData(posId)
        return posIdInfoData?.userProtectionPeriod
    }

    override fun getStrategyId(posId: String?): String? {
        if (TextUtils.isEmpty(posId)) {
            StrategyLog.logInfo(TAG, "posId is null!")
            return null
        }
        val posIdInfoData = getPosIdInfoData(posId)
        return posIdInfoData?.strategyId
    }

    /**
     * Falls back to 0 when the strategy is absent or the value is out of range. Example: 3 is
     * returned as 3, and 7 becomes 0.
     */
    override fun getMarketShowStyle(): Int? {
        val strategyResponseData = obtainStrategyFromMemory()
        val style = strategyResponseData?.marketShowStyle ?: 0
        return if (style in 0..4) {
            style
        } else 0
    }

    /**
     * Defaults to 1. Only 0 and 1 pass through, so a value of 2 becomes 1.
     */
    override fun getMarketGoback(): Int? {
        val strategyResponseData = obtainStrategyFromMemory()
        val goBack = strategyResponseData?.marketGoback ?: 1
        return if (goBack in 0..1) {
            goBack
        } else {
            1
        }
    }

    override fun getMarketAtd(): Boolean? {
        val strategyResponseData = obtainStrategyFromMemory()
        // Defaults to true when there is no strategy or the value is null.
        return strategyResponseData?.marketAtd ?: true
    }

    /**
     * Delegates to InnerStrategyUtils without consulting the loaded strategy.
     */
    override fun getAdServerUrlFromSP(context: Context?): String? {
        return InnerStrategyUtils.getAdServerUrl(context)
    }

    override fun getAdServerTimeOutFromSP(context: Context?): Long {
        return InnerStrategyUtils.getAdServerUrlTimeOut(context)
    }

    /**
     * A null context or a missing strategy gives an empty list. The entries are returned without a
     * validity check.
     */
    override fun getNeedPreloadAdListSync(context: Context?): List<PosIdInfoData> {
        val data = context?.let { loadStrategyLocked(it) }
        return data?.needPreloadAdList ?: emptyList()
    }

    /**
     * Serializes these callers on lock while building the tasks and reading the cache.
     * initStrategyTasks separately synchronizes on the instance.
     */
    private fun loadStrategyLocked(context: Context): StrategyResponseData? {
        synchronized(lock) {
            initStrategyTasks(context)
            return strategyCache?.getCachedStrategy()
        }
    }

    /**
     * A one-shot listener: it unregisters itself after every callback, even when the network is
     * still unavailable. In that case no retry happens until a later refresh registers it again.
     */
    private val mNetworkListener: NetworkReceiver.NetworkListener = object : NetworkReceiver.NetworkListener {
        override fun onNetChanged(isNetAvailable: Boolean, netChangeType: Int) {
            try {
                if (isNetAvailable) {
                    StrategyLog.logInfo(TAG, "NetworkChanged and Network isAvailable, request strategy!")
                    // A fetch starts only when StrategyUtils.hasAdStrategy() is true; otherwise
                    // the reason is just logged.
                    if (!StrategyUtils.hasAdStrategy()) {
                        StrategyLog.logInfo(TAG,
                            "onNetChanged: " + StrategyUtils.getNoAdStrategyMsg() + " ")
                    } else {
                        // Runs on the network thread pool. The safe call makes this a no-op if the
                        // request task was never built.
                        ThreadPoolTool.executeNetTask { strategyUpdateTask?.execute() }
                    }
                }
                BroadcastManager.getInstance().removeNetworkListener(this)
            } catch (e: Exception) {
                StrategyLog.logErrorWithMessageAndThrowable(TAG, "onNetChanged=====", e)
            }
        }
    }

    /**
     * Checks needUpdateStrategy with appContext, which stays null until init has run. When an
     * update is due, it either submits the request task to the network pool or, without a
     * connection, registers mNetworkListener to retry later. Failures are only logged.
     */
    private fun refreshStrategyAsync() {
        try {
            val needUpdate = InnerStrategyUtils.needUpdateStrategy(appContext)
            StrategyLog.logInfo("AdStrategyLoaderImpl", "refreshRequestAsync ========> needUpdateStrategy:$needUpdate")
            if (needUpdate) {
                val isNetAvailable = ConnMgrTool.isNetAvailable(appContext)
                if (isNetAvailable) {
                    // A fetch is about to be submitted, so any pending retry listener is removed
                    // to avoid a second fetch.
                    BroadcastManager.getInstance().removeNetworkListener(mNetworkListener)
                    ThreadPoolTool.executeNetTask { strategyUpdateTask?.execute() }
                } else {
                    StrategyLog.logInfo(TAG, "no net, addNetworkListener!")
                    BroadcastManager.getInstance().addNetworkListener(mNetworkListener)
                }
            }
        } catch (e: Exception) {
            StrategyLog.logErrorWithMessageAndThrowable(TAG, "doStrategyRequest...", e)
        }
    }

    companion object {
        private const val TAG = "AdStrategyLoaderImpl"
    }
}
