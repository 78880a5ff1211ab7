/*
 * Stores ad-strategy bookkeeping in one private preferences file, keeping in-memory copies for
 * some values: next and last update times, the strategy id list, the test environment type, the ad
 * server URL and timeout, the last region, and the SDK version string. The cached getters read
 * preferences only while their cached value is still at its default (0 or null) and a context is
 * given; after that they return the cache. The put methods for those values update the cache
 * first, so the value holds for the process even when the context is null. needUpdateStrategy
 * combines the stored times, region and version into one refresh decision. Most methods catch
 * exceptions, log them and return a default.
 */
package com.ixtavio.overseas.ad.strategy.interapi

import android.content.Context
import android.text.TextUtils
import com.ixtavio.ad.overseas.base.utils.TimeUtil
import com.ixtavio.cmn.an.io.sp.SPEngine
import com.ixtavio.cmn.biz.ext.RegionTool
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.strategy.AdStrategyHostManager
import com.ixtavio.overseas.ad.strategy.api.StrategyUtils
import com.ixtavio.overseas.ad.strategy.utils.StrategyLog
import java.io.File

/**
 * Singleton reached through instance; the private constructor stops other instances, so the two
 * time fields below exist only once.
 */
class InnerStrategyUtils private constructor() {
    /**
     * A value of 0 means not yet loaded, so a stored 0 (also set by needUpdateStrategy's reset)
     * makes every read go back to preferences.
     */
    @Volatile
    private var nextUpdateTime: Long = 0L

    /**
     * Same 0-means-unloaded rule as nextUpdateTime, used by getStrategyLastUpdateTime.
     */
    @Volatile
    private var lastUpdateTime: Long = 0

    companion object {
        @JvmField
        val instance = InnerStrategyUtils()

        /**
         * Built once by getPrefs and then shared by every method, whatever context later callers
         * pass.
         */
        @Volatile
        private var prefsEngine: SPEngine? = null

        /**
         * Null means not yet read; once read, even an empty string stays cached, so preferences
         * are not read again.
         */
        @Volatile
        private var strategyIdList: String? = null
        /**
         * Zero-length array used only as the monitor for creating prefsEngine.
         */
        private val lock = ByteArray(0)

        /**
         * 0 doubles as not loaded, so a stored 0 is re-read on each call.
         */
        @Volatile
        private var envType = 0
        private const val TAG = "InnerStgUtils"

        @JvmStatic
        fun putStrategyNextUpdateTime(context: Context?, nextTime: Long) {
            try {
                StrategyLog.logDebug(
                    TAG,
                    "putStrategyNextUpdateTime nextTime=" + nextTime + " " + TimeUtil.longToFormatTime(
                        nextTime
                    )
                )
                instance.nextUpdateTime = nextTime
                if (null != context) {
                    // If getPrefs returns null, the !! throws and the catch below logs it; the
                    // cached value set above still stands.
                    val prefsEngine: SPEngine = instance.getPrefs(context)!!
                    prefsEngine.putAndApply("strategyNextUpdateTime", nextTime)
                }
            } catch (e: java.lang.Exception) {
                StrategyLog.logWarnWithThrowable(TAG, "", e)
            }
        }

        @JvmStatic
        fun getStrategyData(context: Context): String {
            return AdStrategyHostManager.getFetchStrategyUrl(context)
        }

        @JvmStatic
        fun getStrategyIdList(context: Context?): MutableList<String> {
            try {
                // Only the first call with a non-null context reads preferences; a null context
                // before that yields an empty list.
                if (context != null && null == strategyIdList) {
                    val prefsEngine: SPEngine = instance.getPrefs(context)!!
                    strategyIdList = prefsEngine.getString("strategyIdList", "")
                }
                StrategyLog.logDebug(TAG, "strategyIdList =$strategyIdList")
                if (!TextUtils.isEmpty(strategyIdList)) {
                    // Splits on commas into a new mutable list, so callers can change it without
                    // touching the cache; "12,34" gives ["12","34"], and "12,,34" keeps an empty
                    // middle element.
                    return ArrayList(listOf(*strategyIdList!!.split(",").toTypedArray()))
                }
            } catch (e: java.lang.Exception) {
                StrategyLog.logWarnWithThrowable(TAG, "", e)
            }
            return ArrayList()
        }

        @JvmStatic
        fun getStrategyLastUpdateTime(context: Context?): Long {
            if (context != null && instance.lastUpdateTime == 0L) {
                try {
                    val prefsEngine: SPEngine = instance.getPrefs(context)!!
                    instance.lastUpdateTime = prefsEngine.getLong("strategyLastUpdateTime", 0)
                } catch (e: java.lang.Exception) {
                    StrategyLog.logWarnWithThrowable(TAG, "", e)
                }
            }
            StrategyLog.logDebug(
                TAG,
                "getStrategyLastUpdateTime=" + instance.lastUpdateTime + " " + TimeUtil.longToFormatTime(
                    instance.lastUpdateTime
                )
            )
            return instance.lastUpdateTime
        }

        @JvmStatic
        fun getTestEnvType(context: Context?): Int {
            if (context != null && 0 == envType) {
                try {
                    val prefsEngine: SPEngine = instance.getPrefs(context)!!
                    envType = prefsEngine.getInt("testEnvType", 0)
                } catch (e: java.lang.Exception) {
                    StrategyLog.logWarnWithThrowable(TAG, "", e)
                }
            }
            StrategyLog.logDebug(TAG, "sEnvType =$envType")
            return envType
        }

        @JvmStatic
        fun isStrategyFileExists(context: Context?): Boolean {
            // Looks only in the app's internal files directory, through isFileExists.
            val isFileExists: Boolean =
                instance.isFileExists(context, "ad_strategy.ini")
            StrategyLog.logDebug(TAG, "isStrategyFileExists=$isFileExists")
            return isFileExists
        }

        @JvmStatic
        fun needUpdateStrategy(context: Context?): Boolean {
            var needUpdate = false
            // With no ad strategy this returns false before any version, time or region check.
            if (!StrategyUtils.hasAdStrategy()) {
                StrategyLog.logDebug(TAG, "needUpdateStrategy: false-> " + StrategyUtils.getNoAdStrategyMsg() + " ")
                return false
            }
            // On a version mismatch both times are reset to 0 and true is returned on every call
            // until putNeedUpdateStrategyVersion stores the current version.
            if (needUpdateStrategyAtSdkVersion(context)) {
                putStrategyNextUpdateTime(context, 0L)
                putStrategyLastUpdateTime(context, 0L)
                StrategyLog.logDebug(TAG, "needUpdateStrategy: true-> needUpdateStrategyAtSdkVersion")
                return true
            }
            try {
                // A next time of 0 (never set or reset) always passes, since the current time is
                // at least 0; with next=1000 and now=1500 an update is due.
                if (System.currentTimeMillis() >= instance.getStrategyNextUpdateTime(context)) {
                    needUpdate = true
                }
                if (!needUpdate) {
                    // The region is compared only when the time has not yet arrived.
                    val currentRegion: String? = RegionTool.getRegion(context)
                    val lastRegion: String? = instance.getLastRegion(context)
                    // The comparison ignores case, so "us" and "US" count as the same;
                    // getLastRegion returns "" when nothing is stored, so any non-null current
                    // region counts as a change on first run.
                    if (!currentRegion.equals(lastRegion, ignoreCase = true)) {
                        needUpdate = true
                    }
                }
            } catch (e: java.lang.Exception) {
                // An exception keeps whatever needUpdate held before it was thrown.
                StrategyLog.logWarnWithThrowable(TAG, "", e)
            }
            StrategyLog.logDebug(TAG, "needUpdateStrategy=$needUpdate")
            return needUpdate
        }

        // The strategy is refetched whenever the stored SDK version differs from this one
        @JvmStatic
        fun needUpdateStrategyAtSdkVersion(context: Context?): Boolean {
            if (context != null) {
                val prefsEngine: SPEngine? = instance.getPrefs(context)
                // A null preferences engine gives a null value here, which differs from the
                // version string and so forces an update.
                val lastNeedUpdateStrategySdkVer = prefsEngine?.getString("key_need_update_strategy_version", "")
                return "2.14.5" != lastNeedUpdateStrategySdkVer
            }
            // With no context there is no stored version to compare, so an update is always
            // requested.
            return true
        }

        @JvmStatic
        fun putStrategyNextUpdateTimeFromServer(context: Context?, nextTime: Long) {
            // Unlike putStrategyNextUpdateTime, this value has no in-memory copy, so a null
            // context stores nothing at all.
            if (null == context) {
                return
            }
            try {
                val prefsEngine: SPEngine = instance.getPrefs(context)!!
                prefsEngine.putAndApply("strategyNextUpdateTimeFromServer", nextTime)
            } catch (e: Exception) {
                StrategyLog.logWarnWithThrowable(TAG, "putStrategyNextUpdateTimeFromServer ", e)
            }
        }

        @JvmStatic
        fun putAdServerUrl(context: Context?, adServerUrl: String?) {
            try {
                // A null context makes the !! throw; the catch logs it and nothing is stored.
                val prefsEngine = instance.getPrefs(context!!)!!
                prefsEngine.putAndApply("adServerUrl", adServerUrl)
            } catch (e: Exception) {
                AdLogUtils.e(TAG, "getAdServerUrl  ", e)
            }
        }

        @JvmStatic
        fun getAdServerUrl(context: Context?): String {
            return try {
                val prefsEngine = instance.getPrefs(context!!)!!
                // Returns "" when no URL was stored or when reading fails.
                prefsEngine.getString("adServerUrl", "")
            } catch (e: Exception) {
                AdLogUtils.e(TAG, "getAdServerUrl  ", e)
                ""
            }
        }

        @JvmStatic
        fun putAdServerUrlTimeOut(context: Context?, timeOut: Long?) {
            try {
                val prefsEngine = instance.getPrefs(context!!)!!
                prefsEngine.putAndApply("adServerUrlTimeOut", timeOut)
            } catch (e: Exception) {
                AdLogUtils.e(TAG, "getAdServerUrl  ", e)
            }
        }

        @JvmStatic
        fun getAdServerUrlTimeOut(context: Context?): Long {
            return try {
                val prefsEngine = instance.getPrefs(context!!)!!
                // Falls back to 10000 when no value is stored, when the context is null or when
                // reading throws.
                prefsEngine.getLong("adServerUrlTimeOut", 10000L)
            } catch (e: Exception) {
                AdLogUtils.e(TAG, "getAdServerUrl  ", e)
                10000L
            }
        }


        @JvmStatic
        fun putLastRegion(context: Context?, lastRegion: String) {
            try {
                StrategyLog.logDebug(TAG, "putLastRegion lastRegion=$lastRegion")
                if (null != context) {
                    val prefsEngine: SPEngine = instance.getPrefs(context)!!
                    // Only persisted; getLastRegion reads preferences on every call, so there is
                    // no cache to update.
                    prefsEngine.putAndApply("lastRegion", lastRegion)
                }
            } catch (e: java.lang.Exception) {
                StrategyLog.logWarnWithThrowable(TAG, "", e)
            }
        }

        @JvmStatic
        fun putTestEnvType(context: Context?, envType: Int) {
            try {
                StrategyLog.logDebug(TAG, "envType =$envType")
                // Qualified because the parameter shadows the companion field; storing 0 means the
                // next getTestEnvType call reads preferences again.
                InnerStrategyUtils.envType = envType
                if (null != context) {
                    val prefsEngine: SPEngine = instance.getPrefs(context)!!
                    prefsEngine.putAndApply("testEnvType", envType)
                }
            } catch (e: java.lang.Exception) {
                StrategyLog.logWarnWithThrowable(TAG, "", e)
            }
        }

        @JvmStatic
        fun putStrategyIdList(context: Context?, strategyIdList: String) {
            try {
                StrategyLog.logDebug(TAG, "strategyIdList =$strategyIdList")
                // Replacing the cache means getStrategyIdList returns the new list at once,
                // without reading preferences.
                InnerStrategyUtils.strategyIdList = strategyIdList
                if (null != context) {
                    val prefsEngine: SPEngine = instance.getPrefs(context)!!
                    prefsEngine.putAndApply("strategyIdList", strategyIdList)
                }
            } catch (e: java.lang.Exception) {
                StrategyLog.logWarnWithThrowable(TAG, "", e)
            }
        }

        @JvmStatic
        fun putStrategyLastUpdateTime(context: Context?, currentTime: Long) {
            try {
                StrategyLog.logDebug(
                    TAG,
                    "putStrategyLastUpdateTime nextTime=" + currentTime + "  " + TimeUtil.longToFormatTime(
                        currentTime
                    )
                )
                // Storing 0 here makes the next getStrategyLastUpdateTime call with a context
                // re-read preferences.
                instance.lastUpdateTime = currentTime
                if (null != context) {
                    val prefsEngine: SPEngine = instance.getPrefs(context)!!
                    prefsEngine.putAndApply("strategyLastUpdateTime", currentTime)
                }
            } catch (e: java.lang.Exception) {
                StrategyLog.logWarnWithThrowable(TAG, "", e)
            }
        }
    }

    // Lazily creates the shared preferences engine (double-checked locking)
    private fun getPrefs(context: Context): SPEngine? {
        // Whichever context reaches this first is the one the engine is built with.
        if (null == prefsEngine) {
            synchronized(lock) {
                if (null == prefsEngine) {
                    prefsEngine = SPEngine(context, "com.ixtavio.overseas.ad.prefs", Context.MODE_PRIVATE)
                }
            }
        }
        return prefsEngine
    }

    fun isFileExists(context: Context?, fileName: String?): Boolean {
        // An empty file name or a null context returns false without touching the file system.
        if (!TextUtils.isEmpty(fileName) && null != context) {
            var result = false
            try {
                val file = File(context.filesDir, fileName!!)
                if (file.exists()) {
                    result = true
                }
            } catch (e: java.lang.Exception) {
                StrategyLog.logWarnWithThrowable(TAG, "", e)
            }
            StrategyLog.logDebug(TAG, "isFileExists=$result")
            return result
        }
        return false
    }

    fun getLastRegion(context: Context?): String {
        var region = ""
        if (null != context) {
            try {
                val prefsEngine: SPEngine = getPrefs(context)!!
                // Returns "" when no region was stored, which needUpdateStrategy compares against
                // the current region.
                region = prefsEngine.getString("lastRegion", "")
            } catch (e: java.lang.Exception) {
                StrategyLog.logWarnWithThrowable(TAG, "", e)
            }
        }
        StrategyLog.logDebug(TAG, "getLastRegion=$region")
        return region
    }

    fun getStrategyNextUpdateTime(context: Context?): Long {
        // Same lazy-load rule as the other cached values: only a cached 0 with a non-null context
        // reads preferences.
        if (null != context && 0L == nextUpdateTime) {
            try {
                val prefsEngine: SPEngine = getPrefs(context)!!
                nextUpdateTime = prefsEngine.getLong("strategyNextUpdateTime", 0)
                StrategyLog.logDebug(
                    TAG,
                    "getStrategyNextUpdateTime: get time from sp: $nextUpdateTime  ${TimeUtil.longToFormatTime(nextUpdateTime)} "
                )
            } catch (e: java.lang.Exception) {
                StrategyLog.logWarnWithThrowable(TAG, "getStrategyNextUpdateTime: get time from sp error:", e)
            }
        }
        StrategyLog.logDebug(
            TAG,
            "getStrategyNextUpdateTime=" + nextUpdateTime + " " + TimeUtil.longToFormatTime(nextUpdateTime)
        )
        return nextUpdateTime
    }

    fun getStrategyNextUpdateTimeFromServer(context: Context?): Long {
        return try {
            val prefsEngine: SPEngine = getPrefs(context!!)!!
            // Read from preferences on every call with no caching; 0 when missing, when the
            // context is null or when reading fails.
            val time = prefsEngine.getLong("strategyNextUpdateTimeFromServer", 0L)
            StrategyLog.logDebug(
                TAG,
                "getStrategyNextUpdateTimeFromServer: get time from sp: $nextUpdateTime  ${TimeUtil.longToFormatTime(nextUpdateTime)} "
            )
            time
        } catch (e: java.lang.Exception) {
            StrategyLog.logWarnWithThrowable(TAG, "getStrategyNextUpdateTimeFromServer: get time from sp error:", e)
            0L
        }
    }

    fun putNeedUpdateStrategyVersion(context: Context?) {
        if (null == context) {
            return
        }
        val strategyEngine = getPrefs(context)
        if (strategyEngine == null) {
            return
        }
        // After this write, needUpdateStrategyAtSdkVersion returns false until the version string
        // in code changes.
        strategyEngine.putAndApply("key_need_update_strategy_version", "2.14.5")
    }
}
