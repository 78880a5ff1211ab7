/*
 * Counts crashes whose stack traces pass through configured SDK packages, stores those counts in
 * shared preferences, and passes every crash on to the handler that was installed before. init
 * loads the SDK list on an IO coroutine and resets each SDK's count when the stored app version is
 * lower than the current one. It also installs this object as the default uncaught-exception
 * handler. On a crash, uncaughtException matches the throwable against the list, and
 * recordCrashCount updates a per-SDK JSON entry that holds a count and a first crash time,
 * restarting it on a new day.
 */
package com.coloros.calendar.foundation.tracelib.crashhandler

import androidx.annotation.Keep

import app.packages.PackageUtils
import app.system.ScreenUtils
import app.util.AppContextHolder

import calendar.settings.BirthdayRemindPrefs

import com.coloros.calendar.foundation.tracelib.DataReport

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

import log.Logger2 as Logger

import org.json.JSONObject

class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {

    /**
     * Holds the handler that was active before init; it stays null until init runs, and in that
     * case crashes are not forwarded anywhere.
     */
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null
    /**
     * Replaced as a whole by the IO coroutine in init, so it is empty until the config file has
     * loaded, and crashes before then match no SDK.
     */
    private var crashInfoList = ArrayList<SdkCrashInfo>()

    fun init() {
        runCatching {
            // The coroutine runs concurrently with the handler install below, so this handler can
            // be active before the list loads; errors inside it go to the
            // CoroutineExceptionHandler, not to the enclosing runCatching.
            MainScope().launch(Dispatchers.IO + CoroutineExceptionHandler { _, t -> Logger.e(TAG, "init error:${t.message}") }) {
                //初始化获取配置文件
                crashInfoList = SdkCrashCatchUtils.loadLocalConfigFile()

                val context = AppContextHolder.getAppContext()!!
                val currentVersion = PackageUtils.getVersionCode(context)
                // 获取保存的版本号，如果首次使用则保存当前版本号
                val isAppUpdated = currentVersion > if (ScreenUtils.isSharedPreferencesAvailable(context)) {
                    BirthdayRemindPrefs.getInt(context, SP_KEY_CRASH_WEATHER_APP_VERSION, 0)
                } else {
                    0
                }
                Logger.d(TAG, "init currentVersion = $currentVersion, isAppUpgrade = $isAppUpdated")
                if (isAppUpdated) {
                    // The new version is saved only inside this loop, so with an empty SDK list or
                    // no preferences it is not written, and the reset is attempted again on the
                    // next init.
                    for (sdkCrashInfo in crashInfoList) {
                        val sharedPreferences = SdkCrashCatchUtils.getSharedPreferences()
                        if (sharedPreferences != null) {
                            Logger.i(TAG, "init,the app version updated，clear crash times")
                            val currentTime = System.currentTimeMillis()
                            val sdkJsonObject = JSONObject()
                            sdkJsonObject.put("crash_count", 0)
                            //保存当前时间
                            sdkJsonObject.put("crash_time", currentTime)
                            sharedPreferences.edit().putString(sdkCrashInfo.sdkPackageName, sdkJsonObject.toString()).apply()
                            // 更新版本号
                            BirthdayRemindPrefs.putInt(context, SP_KEY_CRASH_WEATHER_APP_VERSION, currentVersion)
                            DataReport.reportSdkCrash(sdkCrashInfo.sdkPackageName, 0)
                        }
                    }
                }
                // Runs on every init, whether or not an update was detected.
                SdkCrashCatchUtils.loadAllCanCallApi()
            }
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(this)
        }.onFailure {
            Logger.e(TAG, "init error:${it.message}")
        }
    }

    /**
     * Scans frames from the top of the stack and returns the first SDK whose package name is a
     * substring of a frame's class name; for example, frame a.b.sdk.Foo matches package a.b.sdk.
     * Because runCatching is inline, the return inside it leaves the whole method.
     */
    fun matchSdkCrashInfo(e: Throwable): SdkCrashInfo? {
        runCatching {
            val stackTraceElements = e.stackTrace
            for (stackTraceElement in stackTraceElements) {
                val exceptionName = stackTraceElement.className
                for (sdkCrashInfo in crashInfoList) {
                    if (exceptionName.contains(sdkCrashInfo.sdkPackageName)) {
                        Logger.i(TAG, "matchSdkException sdkCrashInfo.crashInfo = ${sdkCrashInfo.sdkPackageName}, error: ${e.message}")
                        return sdkCrashInfo
                    }
                }
            }
        }.onFailure {
            Logger.e(TAG, "matchSdkException error:${it.message}")
        }
        return null
    }

    /**
     * 记录 SDK 的崩溃次数，同一天内累加，隔天重新计数
     */
    fun recordCrashCount(sdkCrashInfo: SdkCrashInfo) {
        runCatching {
            val sharedPreferences = SdkCrashCatchUtils.getSharedPreferences()
            if (sharedPreferences != null) {
                val countString = sharedPreferences.getString(sdkCrashInfo.sdkPackageName, "")
                var crashCount: Int
                var firstCrashTime: Long
                val currentTime = System.currentTimeMillis()
                Logger.i(TAG, "count sdk = ${sdkCrashInfo.sdkPackageName}, countString = $countString")
                // The stored value is JSON with crash_count and crash_time; crash_time keeps the
                // first crash of the current day, not the latest crash.
                if (countString != null && countString.isNotEmpty()) {
                    val sdkJsonObject = JSONObject(countString)
                    //获取存的崩溃次数
                    val savedCrashCount = sdkJsonObject.getInt("crash_count")
                    //获取保存的第一次崩时间
                    firstCrashTime = sdkJsonObject.getLong("crash_time")
                    //崩溃次数累加
                    crashCount = savedCrashCount + 1
                    // Example: a stored count of 2 from today becomes 3, reaches the threshold and
                    // reloads the callable APIs; if the stored time is from another day, the entry
                    // restarts at 1 with the current time.
                    val isSameDay = SdkCrashCatchUtils.isSameDay(firstCrashTime)
                    if (isSameDay) {
                        val newSdkJsonObject = JSONObject()
                        newSdkJsonObject.put("crash_count", crashCount)
                        newSdkJsonObject.put("crash_time", firstCrashTime)
                        //保存到sp中
                        sharedPreferences.edit().putString(sdkCrashInfo.sdkPackageName, newSdkJsonObject.toString()).commit()

                        if (crashCount >= 3) {
                            SdkCrashCatchUtils.loadAllCanCallApi()
                        }
                        DataReport.reportSdkCrash(sdkCrashInfo.sdkPackageName, crashCount)
                    } else {
                        //隔天后重置
                        val newSdkJsonObject = JSONObject()
                        newSdkJsonObject.put("crash_count", 1)
                        newSdkJsonObject.put("crash_time", currentTime)
                        sharedPreferences.edit().putString(sdkCrashInfo.sdkPackageName, newSdkJsonObject.toString()).commit()
                        DataReport.reportSdkCrash(sdkCrashInfo.sdkPackageName, 1)
                    }
                    // crashCount logged here is the incremented value even on the new-day branch,
                    // where 1 was stored instead.
                    Logger.i(TAG, "count = $crashCount, currentTime = $currentTime, firstCrashTime = $firstCrashTime")
                } else {
                    //首次保存
                    crashCount = 1
                    firstCrashTime = currentTime
                    val sdkJsonObject = JSONObject()
                    sdkJsonObject.put("crash_count", crashCount)
                    sdkJsonObject.put("crash_time", firstCrashTime)
                    sharedPreferences.edit().putString(sdkCrashInfo.sdkPackageName, sdkJsonObject.toString()).commit()
                    DataReport.reportSdkCrash(sdkCrashInfo.sdkPackageName, crashCount)
                }
            }
        }.onFailure {
            Logger.e(TAG, "count error:${it.message}")
        }
    }

    /**
     * The SDK count is recorded first, then the previous handler receives every crash, whether
     * matched or not.
     */
    override fun uncaughtException(thread: Thread, e: Throwable) {
        val sdkCrashInfo = matchSdkCrashInfo(e)
        if (sdkCrashInfo != null) {
            recordCrashCount(sdkCrashInfo)
        }
        defaultHandler?.uncaughtException(thread, e)
    }

    companion object {

        private const val TAG = "CrashHandler"
        /**
         * Holds the app version code that init last saved, used to detect an update and reset
         * counts.
         */
        private const val SP_KEY_CRASH_WEATHER_APP_VERSION = "key_crash_weather_app_version"

        /**
         * Created on the first getInstance call under a lock, so concurrent callers share one
         * instance.
         */
        private val sharedInstance: CrashHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CrashHandler()
        }

        @JvmStatic
        fun getInstance(): CrashHandler {
            return sharedInstance
        }
    }

    /**
     * Of its fields, only sdkPackageName is read here, both as the substring matched against stack
     * frames and as the preferences key for that SDK's count.
     */
    @Keep
    data class SdkCrashInfo(val sdkCrashCount: Int, val sdkPackageName: String, val firstCrashTime: Long = 0)
}
