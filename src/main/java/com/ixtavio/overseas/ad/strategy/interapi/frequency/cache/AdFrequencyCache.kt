/*
 * Bundles three integer counts with an AdExposeTime; counts default to zero, the time to -1
 * fields.
 */
package com.ixtavio.overseas.ad.strategy.interapi.frequency.cache

internal data class AdFrequencyCache (
    var frequencyCount :Int = 0,
    var frequencyType : Int = 0,
    var adExposeCount : Int = 0,
    var adExposeTime : AdExposeTime = AdExposeTime()
)
