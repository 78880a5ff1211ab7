/*
 * Declares the hook that is notified when loading the stored strategy file fails.
 */
package com.ixtavio.overseas.ad.strategy.interapi.tasks

interface StrategyDecodeFailCallback {
    fun onDecodeFail()
}
