package com.oplus.nearx.track.internal.storage.db.app.balance.dao

import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness

/**
 * The per-minute counts of recorded events that the completeness ("balance") report uploads.
 */
interface BalanceEventDao {

    /** Adds [count] events of [minute]: real-time ones to the real-time counts, others to the timed counts. */
    fun insertRealtimeEvent(minute: Long, count: Long, uploadType: Int)

    fun insertHashEvent(minute: Long, count: Long, uploadType: Int)

    fun queryBalanceCompleteness(): List<BalanceCompleteness>?

    fun queryRealtimeCompleteness(): List<BalanceRealtimeCompleteness>?

    fun queryHashCompleteness(): List<BalanceHashCompleteness>?

    /** Removes these rows (of any of the three kinds) once they are uploaded. */
    fun delete(rows: List<Any>?)
}
