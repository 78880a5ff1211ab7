/*
 * Room row recording a cancelled subscription, keyed by serviceId and type. create() stamps the
 * current day as yyyy-MM-dd and starts cancelRecommendNum at 1.
 */
package com.android.calendar.module.subscription.cache

import androidx.room.Entity
import java.text.SimpleDateFormat
import java.util.Locale

@Entity(tableName = "CancelSubscribe", primaryKeys = ["serviceId", "type"])
data class CancelSubscribe(
    val serviceId: Int,
    val type: Int,
    val cancelTime: String,
    val cancelRecommendNum: Int
) {

    companion object {

        /**
         * SimpleDateFormat is not thread-safe, and this one instance is shared by every caller of
         * create().
         */
        val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

        fun create(serviceId: Int, type: Int): CancelSubscribe {
            val day = DATE_FORMAT.format(System.currentTimeMillis())
            return CancelSubscribe(serviceId, type, cancelTime = day, cancelRecommendNum = 1)
        }

    }
}
