/*
 * Room row marking that a recommendation was closed for a serviceId and type on a yyyy-MM-dd day.
 * create() stamps the current day. getAllRecommends builds one type-2 row for each
 * SyncReminderEnum entry that is shown and is not a group. CloseRecommendEntity reuses
 * DATE_FORMAT, so stored and compared days share one format.
 */
package com.android.calendar.module.subscription.cache

import androidx.room.Entity
import com.android.calendar.module.subscription.subscribeAndSync.model.SyncReminderEnum
import java.text.SimpleDateFormat
import java.util.Locale

@Entity(tableName = "CloseRecommend", primaryKeys = ["serviceId", "type"])
data class CloseRecommend(val serviceId: Int, val type: Int, val closeTime: String) {

    /**
     * timestamp is declared outside the constructor, so create() leaves it at 0.
     */
    var timestamp = 0L

    companion object {

        val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

        fun create(serviceId: Int, type: Int): CloseRecommend {
            val day = DATE_FORMAT.format(System.currentTimeMillis())
            return CloseRecommend(serviceId,type, day)
        }


        /**
         * @return type 2
         *
         * Use
         *      isGroup : 判断是否为group，如果是，不返回，如果不是，返回
         * */
        fun getAllRecommends(): List<CloseRecommend> {
            // Each row takes the enum's type as serviceId and 2 as type, dated today.
            return SyncReminderEnum.values()
                .filter { enumType ->
                    enumType.isBreenoShow && !enumType.isBreenoGroup
                }
                .map { enumType ->
                    create(enumType.type, 2)
                }
        }

    }
}
