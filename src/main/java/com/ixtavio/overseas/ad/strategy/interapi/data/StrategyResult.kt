/*
 * Pairs an error code with an optional strategy list string.
 */
package com.ixtavio.overseas.ad.strategy.interapi.data

data class StrategyResult(val errCode: Int, val stgListString: String?)
