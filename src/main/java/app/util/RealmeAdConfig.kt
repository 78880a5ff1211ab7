/*
 * Decides whether ads may be shown by combining a system setting, stored preferences, device
 * series, a sell-mode package check and a new-device grace period in shouldShowAd. It also holds a
 * simple rate limiter in mutable object state, plus the first-seen time that the grace period is
 * measured from. getActiveTime saves that time only once the clock is past a fixed cutoff.
 */
package app.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.system.OplusSystemPropertiesUtils
import calendar.settings.CalendarPreferences
import log.Logger2
import java.time.ZoneId
import java.time.ZonedDateTime

object RealmeAdConfig {

    private const val TAG = "AD_LOG_RealmeAdConfig"

    // 节流相关
    var eventCount = 0
    var windowStart = 0L
    var cooldownStart = 0L

    private const val NEW_MACHINE_PROTECTION_7_DAYS = 7
    private const val NEW_MACHINE_PROTECTION_30_DAYS = 30

    @JvmStatic
    fun shouldShowAd(context: Context): Boolean {
        // Every condition must hold. Because && short-circuits, later checks such as the package
        // lookup run only when the earlier ones pass.
        return isSettingsSwitchOn(context) && isContentPromotionOn() &&
                !BrandUtils.isCommercialGSeries(context) && contentPromotion &&
                !isSellMode(context) && !isNewMachine() &&
                CalendarPreferences.getInstance().allAdSwitch
    }

    /**
     * Returns true during a one-minute cooldown, or when five calls fall within five seconds,
     * which starts the cooldown.
     */
    @JvmStatic
    fun isThrottled(): Boolean {
        if (System.currentTimeMillis() - cooldownStart < 60_000) {  // 1 minute
            return true
        }

        // A fresh window starts on the first counted call after a reset.
        if (eventCount == 0) {
            windowStart = System.currentTimeMillis()
        }
        eventCount++

        // 5 second window expired, start over
        if (System.currentTimeMillis() - windowStart > 5_000) {
            eventCount = 0
            return false
        }

        return if (eventCount >= 5) {
            // triggered, reset evaluation data and enter cool down
            cooldownStart = System.currentTimeMillis()
            eventCount = 0
            true
        } else {
            false
        }
    }

    /**
     * In-memory flag that is set by setContentPromotion and defaults to true. It is separate from
     * the stored preference read by isContentPromotionOn, and both must be true for shouldShowAd.
     */
    private var contentPromotion: Boolean = true

    @JvmStatic
    fun setContentPromotion(open: Boolean) {
        Logger2.debug(TAG, "getContentPromotion:$open")
        contentPromotion = open
    }

    fun isContentPromotionOn(): Boolean {
        val ret = CalendarPreferences.getInstance().contentPromotion
        Logger2.debug(TAG, "getContentPromotion:$ret")
        return ret
    }

    // 新机保护期内不展示广告
    fun isNewMachine(): Boolean {
        val activeTime = getActiveTime()
        val now = System.currentTimeMillis()
        val protectDays = if (OplusSystemPropertiesUtils.getOplusSeries() == "narzo") {
            NEW_MACHINE_PROTECTION_30_DAYS
        } else {
            NEW_MACHINE_PROTECTION_7_DAYS
        }
        val protectTime = protectDays * 24 * 60 * 60 * 1000L
        // The range excludes negative differences, so an activation time later than the clock does
        // not count as new. With a 7-day period, 3 days since activation returns true and 8 days
        // returns false.
        val ret = (now - activeTime) in 0..<protectTime
        Logger2.debug(TAG, "isNewMachineProtection:$ret")
        return ret
    }

    @JvmStatic
    fun getActiveTime(): Long {
        var activeTime = CalendarPreferences.getInstance().appActiveTime
        // 0 means nothing is stored yet. Before the cutoff the current time is returned but not
        // saved, so each call repeats this and the grace period keeps restarting until the clock
        // passes the cutoff.
        if (activeTime == 0L) {
            // 2023/11/1后开机的设备才算数
            val dateStampStart = ZonedDateTime.of(2023, 11, 1, 0, 0, 0, 0, ZoneId.systemDefault()).toInstant().toEpochMilli()
            val nowTime = System.currentTimeMillis()
            activeTime = nowTime
            if (nowTime >= dateStampStart) {
                CalendarPreferences.getInstance().appActiveTime = activeTime
            } else {
                Logger2.debug(TAG, "active time invalid")
            }
        } else {
            Logger2.debug(TAG, "active time valid")
        }
        return activeTime
    }

    fun isSettingsSwitchOn(context: Context): Boolean {
        val isOpen =
            android.provider.Settings.System.getInt(
                context.contentResolver,
                "recommend_ad",
                if (Build.BRAND.equals("realme", ignoreCase = true)) 1 else 0
            ) == 1
        Logger2.debug(TAG, "isRealmeSettingsSwitchOpen:$isOpen")
        return isOpen
    }

    fun isSellMode(context: Context): Boolean {
        return try {
            // The device counts as in sell mode whenever one specific package is installed;
            // NameNotFoundException means that package is absent.
            val packageInfo = context.packageManager.getPackageInfo("com.oppo.daydreamvideo", PackageManager.MATCH_ALL)
            val ret = packageInfo != null
            Logger2.debug(TAG, "isSellMode:$ret")
            ret
        } catch (e: PackageManager.NameNotFoundException) {
            Logger2.error(TAG, "SellMode false")
            false
        }
    }
}
