/*
 * Picks the winner when a calendar changes on both the device and the cloud: one check returns the
 * record to keep after an update, the other whether a locally kept calendar survives a delete.
 */
package com.coloros.calendar.framework.cloudsyncability

import com.coloros.calendar.foundation.databasedaolib.entities.cloudsync.CalendarSyncData

object CalendarConflictResolver {

    /**
     * 获取日历更新时冲突的那一方
     * @return local 或 remote
     */
    fun updateConflict(
        local: CalendarSyncData, remote: CalendarSyncData, isOpenSwitch: Boolean
    ): CalendarSyncData {
        // 本地日历被标记为删除，此时使用服务器日历
        val localDeleted = isOpenSwitch && local.deleted == 1
        if (localDeleted) {
            return remote
        }
        // 根据修改时间决定服务器为准还是本地为准
        if (local.updateTime <= remote.updateTime) {
            // Ties go to the server: equal update times return remote, so local can win only when
            // it is strictly newer.
            return remote
        }
        // 服务器日历是订阅日历，而本地日历不是订阅日历，此时以服务器为准
        if (!remote.subscribeUrl.isNullOrEmpty() && local.subscribeUrl.isNullOrEmpty()) {
            return remote
        }
        return local
    }


    /**
     * 获取删除日历时冲突的那一方
     * @return true 保留本地日历（本地版本日历），false 删除本地日历
     */
    fun deleteConflict(
        local: CalendarSyncData, remote: CalendarSyncData, isOpenSwitch: Boolean
    ): Boolean {
        return isOpenSwitch || (local.dirty == 1 && local.updateTime > remote.updateTime)
    }

}
