/*
 * Room entity row recording, for one tip type, when the tip was exposed, ignored and acted on,
 * plus the day-based durations that TipsHelper measures those timestamps against. Apart from the
 * generated id the fields are read-only, so an update builds a new instance and copies the id.
 */
package com.android.calendar.module.subscription.cache

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.text.SimpleDateFormat
import java.util.Locale

@Keep
@Entity(tableName = "TipsExposure")
data class TipsExposure(
    val tipsType: Int,

    val exposureTime: Long,

    val ignoreTime: Long,

    val optionTime: Long
) {
    /**
     * Left at 0 so Room assigns the key on insert; an update must carry the stored row's id to
     * target that row.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    companion object {
        // 毫秒常量
        /** 一天的毫秒数（24小时） */
        const val DAY_MILLS = 24 * 60 * 60 * 1000L // 86400000L
        
        /** 最大同步忽略持续时间（30天） */
        const val MAX_SYNC_IGNORE_DURATION = DAY_MILLS * 30 // 2592000000L
        
        /** 最大同步自动关闭持续时间（33天） */
        const val MAX_SYNC_AUTO_DISMISS_DURATION = DAY_MILLS * 33 // 2851200000L
        
        /** 最大强制自动关闭持续时间（14天） */
        const val MAX_FORCE_AUTO_DISMISS_DURATION = DAY_MILLS * 14 // 1209600000L
        
        /** 同步提示有效期（3天） */
        const val SYNC_TIPS_EXPOSURE_TIME = DAY_MILLS * 3 // 259200000L
        
        /** 强制提示有效期（7天） */
        const val FORCE_TIPS_EXPOSURE_TIME = DAY_MILLS * 7 // 604800000L

        /**
         * Formats a millisecond timestamp as a day string, so equal strings mean the same calendar
         * day in the default time zone.
         */
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

        /**
         * 创建 TipsExposure 实例
         *
         * @param tipsType 提示类型
         * @param ignoreTime 忽略时间，默认为0
         * @return TipsExposure 实例
         */
        @JvmStatic
        fun create(tipsType: Int, ignoreTime: Long = 0L): TipsExposure {
            // optionTime starts at 0, below any real exposureTime, so the tip counts as not acted
            // on until optionTime is set.
            return TipsExposure(
                tipsType = tipsType,
                exposureTime = System.currentTimeMillis(),
                ignoreTime = ignoreTime,
                optionTime = 0L
            )
        }
    }
}
