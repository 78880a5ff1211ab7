/*
 * Reads Android manifest meta-data, from this app and from other installed packages, to decide
 * which features are available. Every reader catches any Throwable, logs it and returns a neutral
 * value: an empty string, 0 or false. Three feature answers are held in lazy values. Each is
 * worked out once per process on first access and then reused, even when it came out false.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import log.Logger2
import app.packages.PackageUtils

object MetaDataUtils {

    private const val TAG = "MetaDataUtils"

    /**
     * A change to the other package's meta-data after the first read is not seen until the process
     * restarts. Calling the underlying function directly skips this cache.
     */
    private val supportTaskLazy = lazy { readSupportTaskMetaData() }
    private val supportCalendarLazy = lazy { isAiMemorySupportCalendar() }
    private val noteSupportLazy = lazy { isNoteOpenVersionAtLeast4() }

    @JvmStatic
    fun getMetaDataString(key: String): String {
        try {
            val context: Context = AppContextHolder.getApplication()
            val ai =
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
            // A missing meta-data bundle makes this call throw, and the catch turns that into an
            // empty string, the same result as an absent key.
            return ai.metaData.getString(key, "")
        } catch (e: Throwable) {
            Logger2.error(TAG, "get, key: $key error: ${e.message}")
        }
        return ""
    }

    /**
     * 获取meta-data中的数据
     *
     * @param pkgName 包
     * @param key meta data key
     * @return 返回数据
     */
    @JvmStatic
    fun getMetaDataInt2(pkgName: String, key: String): Int {
        try {
            val context: Context = AppContextHolder.getApplication()
            val app =
                context.packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA)
            // Bundle.getInt gives 0 for an absent key, so 0 comes back both for a missing key and
            // for a failure such as the package not being installed.
            return app.metaData.getInt(key)
        } catch (e: Throwable) {
            Logger2.error(TAG, "getMetaDataInt() " + key + " error: " + e.message)
        }
        return 0
    }

    /**
     * 获取闪念是否支持日程的开放版本号
     *
     * @return 返回闪念是否支持日程的开放版本号
     */
    @JvmStatic
    fun getNoteSupportOpenVersion(): Int {
        try {
            val context: Context = AppContextHolder.getApplication()
            // Packages are tried in order, so when both are installed only the first is queried.
            val pkg: String? = when {
                PackageUtils.isPackageInstalled(context, "com.coloros.note") ->
                    "com.coloros.note"

                PackageUtils.isPackageInstalled(context, "com.oneplus.note") ->
                    "com.oneplus.note"

                else -> null
            }
            if (pkg == null) {
                return 0
            }
            val manager = context.packageManager
            val singleIntent = Intent("com.oplus.note.action.OPEN_COLLECTION_NOTE")
            singleIntent.setPackage(pkg)
            // Only activities in the chosen package that handle this action count; GET_META_DATA
            // makes each carry its activity-level meta-data.
            val launchIntents: List<ResolveInfo> =
                manager.queryIntentActivities(singleIntent,
                    PackageManager.GET_META_DATA
                )
            var supportOpenVersion = 0
            // Only the first match is read; no match, or no meta-data on it, leaves the version at
            // 0.
            val info = launchIntents.getOrNull(0)
            val items = info?.activityInfo?.metaData
            if (items != null) {
                supportOpenVersion = items.getInt("com.oplus.note.open.support_version", 0)
            }
            return supportOpenVersion
        } catch (e: Throwable) {
            Logger2.error(TAG, "getNoteSupportOpenMetaDataInt() error: ${e.message}")
        }
        return 0
    }

    /**
     * 是否支持日历
     *
     * @return true-支持
     */
    @JvmStatic
    val isSupportCalendar: Boolean
        get() {
            return supportCalendarLazy.value
        }

    /**
     * 是否支持日历
     *
     * @return true-支持
     */
    @JvmStatic
    fun isAiMemorySupportCalendar(): Boolean {
        val version =
            getMetaDataInt2("com.oplus.aimemory", "supportCalendarVersion")
        // For example, a missing key or missing package yields 0 and so false, while any value of
        // 1 or more yields true.
        if (version < 1) {
            // 1、当前设备AiMemory版本号小于1，返回false
            return false
        }

        return true
    }

    /**
     * 日历是否支持闪念日程开放
     */
    @JvmStatic
    val isNoteSupportOpenCollection: Boolean
        get() {
            return noteSupportLazy.value
        }

    /**
     * 闪念支持版本号是否大等于4
     *
     * @return true-大等于4
     */
    @JvmStatic
    fun isNoteOpenVersionAtLeast4(): Boolean {
        val version = getNoteSupportOpenVersion()
        // For example, an open version of 3 gives false and 4 or more gives true; no note package
        // gives 0 and so false.
        return version >= 4
    }

    /**
     * 是否支持任务
     *
     * @return true-支持
     */
    @JvmStatic
    fun isSupportTask(): Boolean {
        return supportTaskLazy.value
    }

    @JvmStatic
    fun readSupportTaskMetaData(): Boolean {
        try {
            val context: Context = AppContextHolder.getApplication()
            val app: ApplicationInfo =
                context.packageManager.getApplicationInfo(
                    "com.android.providers.calendar",
                    PackageManager.GET_META_DATA
                )
            // The flag comes from the calendar provider package's application meta-data, not this
            // app's; an absent key means false.
            val isSupport: Boolean = app.metaData.getBoolean("isSupportTask", false)
            Logger2.print(TAG, "isSupportTask, isSupport: $isSupport")
            return isSupport
        } catch (e: Throwable) {
            Logger2.error(TAG, "isSupportTask, error: ${e.message}")
        }
        return false
    }
}
