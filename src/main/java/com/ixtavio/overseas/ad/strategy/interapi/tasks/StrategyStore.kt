/*
 * Declares how a StrategyResponseData is held: stored as an object or as raw bytes, read back, or
 * cleared with a nullable Context.
 */
package com.ixtavio.overseas.ad.strategy.interapi.tasks

import android.content.Context
import com.ixtavio.overseas.ad.strategy.api.response.StrategyResponseData

interface StrategyStore {
    /**
     * Both getters return null when nothing is stored.
     */
    fun getStrategy(): StrategyResponseData?
    fun setStrategy(strategy: StrategyResponseData?)
    /**
     * Takes the raw response bytes instead of a parsed object; null is accepted.
     */
    fun setStrategyBytes(responseByteArray: ByteArray?)
    fun getCachedStrategy(): StrategyResponseData?
    fun clearStrategy(context: Context?)
}
