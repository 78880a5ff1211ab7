/*
 * Callbacks for the life of a VAST video ad: load, error with a code and message, start, pause,
 * resume, skip, completion, click and exit.
 */
package com.ixtavio.overseas.ad.api

interface IVastAdListener {
    fun onAdLoaded()
    fun onAdError(code: Int, errorMessage: String?)
    fun onAdStart()
    fun onAdPause()
    fun onAdResume()
    fun onAdSkip()
    fun onAdComplete()
    fun onAdClick()
    fun onExit()
}
