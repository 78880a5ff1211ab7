/*
 * Pooled carrier for one batch of timestamps plus an upload type. obtain() reuses an instance from
 * a shared lock-free queue or creates one, and recycle() sets both timestamp lists to null before
 * putting the instance back, so a reused event starts with null lists.
 */
package com.oplus.nearx.track.internal.balance

import com.oplus.nearx.track.internal.common.UploadType
import java.util.concurrent.ConcurrentLinkedQueue

class BalanceEvent {
  //变量：标识是否在使用中
  private var inUse: Boolean = false

  //用于标识上传的类型
  var uploadType: Int = UploadType.TIMING.value()

  //hash事件的时间戳
  var hashTimestamps: List<Long>? = listOf()

  //实时事件的时间戳
  var realtimeTimestamps: List<Long>? = listOf()

  companion object {
    private val pool: ConcurrentLinkedQueue<BalanceEvent> by lazy {
      ConcurrentLinkedQueue<BalanceEvent>()
    }

    /**
     * Get a new or already created instance of [BalanceEvent]
     */
    fun obtain(): BalanceEvent {
      return pollFromPool() ?: BalanceEvent()
    }

    private fun pollFromPool(): BalanceEvent? {
      return pool.poll()
    }

    private fun offerToPool(balanceEvent: BalanceEvent): Boolean {
      return pool.offer(balanceEvent)
    }
  }

  /**
   * Recycle a [BalanceEvent]
   */
  @Synchronized
  fun recycle() {
    // uploadType is not reset here, so a reused instance keeps its previous value until the caller
    // sets it.
    inUse = false
    hashTimestamps = null
    realtimeTimestamps = null
    offerToPool(this)
  }
}
