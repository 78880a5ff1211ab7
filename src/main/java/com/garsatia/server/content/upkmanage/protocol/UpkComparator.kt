/*
 * Sorts UPK records in ascending order of effective time, which is the update time or, when that
 * is zero, the creation time.
 */
package com.garsatia.server.content.upkmanage.protocol

import app.upk.model.UpkRecord

/**
 * 对存储在本地的 UPK 记录进行排序
 */
class UpkComparator : Comparator<UpkRecord> {

    /**
     * 按更新时间比较(更新时间为 0 时使用创建时间), 时间早的排在前面
     */
    override fun compare(entity1: UpkRecord, entity2: UpkRecord): Int {
        val latestTime1 = if (entity1.updateTime != 0L) entity1.updateTime else entity1.createTime
        val latestTime2 = if (entity2.updateTime != 0L) entity2.updateTime else entity2.createTime
        // Example: updateTime 0 with createTime 100, against updateTime 50, compares 100 to 50, so
        // the second record sorts first.
        return compareValues(latestTime1, latestTime2)
    }
}
