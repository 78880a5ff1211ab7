/*
 * Room row for subscription content, keyed by serviceType, date and userId.
 * toSubscribeContentModel copies it into the framework's SubscribeContentModel for callers outside
 * the cache.
 */
package com.android.calendar.module.subscription.cache

import androidx.annotation.NonNull
import androidx.room.Entity
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeConstellationParams
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeContentResponse.SubscribeContentModel

/**
 * 订阅服务提供过来的正文内容 Entity
 */
@Entity(
    tableName = "SubscribeContentEntity",
    primaryKeys = ["serviceType", "date", "userId"]
)
class SubscribeContentEntity {

    /**
     * This and the next two fields form the primary key. SubscribeContentDao.insertAll replaces a
     * row when all three match.
     */
    public var serviceType: Int = 1

    @NonNull
    public var date: String = ""

    @NonNull
    public var userId: String = ""

    public var serviceContent: String? = null
    var id: String? = null
    var serviceId: String? = null
    var constell: Int? = null
    /**
     * Nullable, so rows saved without it are skipped by SubscribeContentDao.deleteBefore.
     */
    var timestamp: Long? = null

    /**
     * date, userId and timestamp are not copied, so the model alone cannot say which day or user
     * it came from.
     */
    fun toSubscribeContentModel(): SubscribeContentModel {
        return SubscribeContentModel().apply {
            this.serviceType = this@SubscribeContentEntity.serviceType
            this.serviceContent = this@SubscribeContentEntity.serviceContent
            this.id = this@SubscribeContentEntity.id
            this.serviceId = this@SubscribeContentEntity.serviceId
            // A settings object is always attached, and a missing constell becomes 0.
            setting = SubscribeConstellationParams().apply {
                this.constell = this@SubscribeContentEntity.constell?: 0
            }
        }
    }
}
