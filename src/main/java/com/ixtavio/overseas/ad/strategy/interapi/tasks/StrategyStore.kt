package com.ixtavio.overseas.ad.strategy.interapi.tasks

import android.content.Context
import com.ixtavio.overseas.ad.strategy.api.response.StrategyResponseData

internal interface StrategyStore {
    /**
     * Both getters return non-null types, so implementations must return a value even when nothing
     * is stored.
     */
    fun getStrategy(): StrategyResponseData
    fun setStrategy(strategy: StrategyResponseData)
    fun setStrategyBytes(responseByteArray: ByteArray)
    fun getCachedStrategy(): StrategyResponseData
    fun clearStrategy(context: Context)
}
