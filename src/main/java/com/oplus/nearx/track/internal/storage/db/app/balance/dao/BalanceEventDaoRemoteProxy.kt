package com.oplus.nearx.track.internal.storage.db.app.balance.dao

import android.content.Context
import android.os.Bundle
import app.provider.BalanceEventProvider
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import com.oplus.nearx.track.internal.utils.LogHelper

/**
 * BalanceEventDao of a process other than the main one: the counts are added in the main process
 * through BalanceEventProvider's call(); the report is uploaded from the main process only, so the
 * queries here have nothing to answer.
 */
class BalanceEventDaoRemoteProxy(private val appId: Long, private val context: Context) : BalanceEventDao {

    private fun call(method: String, minute: Long, count: Long, uploadType: Int) {
        runCatching {
            context.contentResolver.call(BalanceEventProvider.contentUri, method, null, Bundle().apply {
                putLong("appId", appId)
                putLong("minute", minute)
                putLong("count", count)
                putInt("uploadType", uploadType)
            })
        }.onFailure {
            LogHelper.getLogger().debug("BalanceEventDaoRemoteProxy", "appId=[$appId] $method: error=$it")
        }
    }

    override fun insertRealtimeEvent(minute: Long, count: Long, uploadType: Int) = call("insertRealtimeEvent", minute, count, uploadType)

    override fun insertHashEvent(minute: Long, count: Long, uploadType: Int) = call("insertHashEvent", minute, count, uploadType)

    override fun queryBalanceCompleteness(): List<BalanceCompleteness>? = null

    override fun queryRealtimeCompleteness(): List<BalanceRealtimeCompleteness>? = null

    override fun queryHashCompleteness(): List<BalanceHashCompleteness>? = null

    override fun delete(rows: List<Any>?) {}
}
