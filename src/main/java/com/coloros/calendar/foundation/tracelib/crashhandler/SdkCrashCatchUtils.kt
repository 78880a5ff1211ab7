/*
 * Decides whether calls into each of three SDK packages stay enabled, based on a crash count kept
 * as a JSON string per package name in shared preferences. loadAllCanCallApi runs canCallSdk once
 * per package and stores the answers in flags that canCallAd, canCallCloudConfig and
 * canCallQuestionnaire return, so those getters reflect stored counts only after it has run. The
 * preferences instance is fetched lazily and cached once it is available. loadLocalConfigFile
 * builds a default CrashHandler.SdkCrashInfo list for the same packages, and isSameDay compares a
 * timestamp's date with today's.
 */
package com.coloros.calendar.foundation.tracelib.crashhandler

import android.content.SharedPreferences
import log.Logger2
import org.json.JSONObject
import calendar.settings.BirthdayRemindPrefs
import app.system.ScreenUtils
import app.util.RealmeAdConfig as AdConfig
import app.util.AppContextHolder
import java.util.Calendar
import java.util.Date

object SdkCrashCatchUtils {

    /**
     * The packages whose crash records are looked up; loadLocalConfigFile emits one entry per
     * element, in this order.
     */
    private val sdkPackages = arrayOf(
        "com.ixtavio",
        "com.heytap.nearx.cloudconfig",
        "com.oplus.questionnaire"
    )

    /**
     * Filled on the first call that finds preferences available and reused afterwards; it stays
     * null until then.
     */
    private var sharedPreferences: SharedPreferences? = null
    /**
     * Each flag starts true, so every SDK is allowed until loadAllCanCallApi has read the stored
     * crash counts.
     */
    private var callAd = true
    private var callCloudConfig = true
    private var callQuestionnaire = true

    @JvmStatic
    fun getSharedPreferences(): SharedPreferences? {
        val context = AppContextHolder.getApplication()
        val applicationContext = context
        // The availability check runs on every call, even after caching, so an unavailable state
        // returns null rather than the cached instance.
        if (!ScreenUtils.isSharedPreferencesAvailable(applicationContext)) {
            return null
        }
        if (sharedPreferences == null) {
            sharedPreferences = BirthdayRemindPrefs.getPreferences(applicationContext)
        }
        return sharedPreferences
    }

    @JvmStatic
    fun canCallAd() = callAd

    @JvmStatic
    fun canCallCloudConfig() = callCloudConfig

    @JvmStatic
    fun canCallQuestionnaire() = callQuestionnaire

    @JvmStatic
    fun canCallSdk(pkg: String): Boolean {
        // Any failure inside, such as malformed JSON or a record without crash_count, is logged
        // and falls through to return true. A missing key, an empty string or null preferences
        // also yield true, so only a readable count of 3 or more blocks the package.
        runCatching {
            getSharedPreferences()?.let { sp ->
                sp.getString(pkg, "")?.takeIf { it.isNotEmpty() }?.let { json ->
                    val jsonObject = JSONObject(json)
                    val crashCount = jsonObject.getInt("crash_count")
                    if (crashCount >= 3) {
                        Logger2.info("SdkCrashCatchUtils", "isCanCallSdkByPKG pkg: $pkg crashCount: $crashCount")
                        // runCatching is inline, so this returns false from canCallSdk itself, not
                        // just from the lambda.
                        return false
                    }
                }
            }
        }.onFailure {
            Logger2.error("SdkCrashCatchUtils", "isCanCallSdkByPKG has error: ${it.message}")
        }
        return true
    }

    /**
     * Compares year, month and day of month in the default time zone of Calendar.getInstance(), so
     * 23:59 and 00:01 of the next day give false, while any two times on one calendar date give
     * true.
     */
    @JvmStatic
    fun isSameDay(time: Long): Boolean {
        // 获取当前时间
        val currentTime = System.currentTimeMillis()

        // 将传入的时间和当前时间都转换成日历对象
        val date1 = Date(time)
        val date2 = Date(currentTime)

        val calendar1 = Calendar.getInstance()
        val calendar2 = Calendar.getInstance()

        calendar1.time = date1
        calendar2.time = date2

        // 判断两个时间是否是同一天
        return (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH))
    }

    @JvmStatic
    fun loadAllCanCallApi(){
        callAd = canCallSdk("com.ixtavio")
        // The ad result is pushed to AdConfig right away, before the other two packages are read.
        AdConfig.setContentPromotion(callAd)
        callCloudConfig = canCallSdk("com.heytap.nearx.cloudconfig")
        callQuestionnaire = canCallSdk("com.oplus.questionnaire")
        Logger2.info("SdkCrashCatchUtils", "loadAllCanCallApi callAd = $callAd, callCloudConfig = $callCloudConfig, callQuestionnaire = $callQuestionnaire")
    }

    @JvmStatic
    fun loadLocalConfigFile(): ArrayList<CrashHandler.SdkCrashInfo> {
        Logger2.info("SdkCrashCatchUtils", "loadLocalConfigFile")
        val localConfigContent = ArrayList<CrashHandler.SdkCrashInfo>()
        for (sdkPackage in sdkPackages) {
            // Every default entry carries the number 3, the same count at which canCallSdk starts
            // returning false.
            localConfigContent.add(
                CrashHandler.SdkCrashInfo(
                    3,
                    sdkPackage
                )
            )
        }
        return localConfigContent
    }

}
