/*
 * Stand-in for the seedling card engine's SDK (com.oplus.seedling.sdk): told how the engine
 * started.
 */
package com.oplus.seedling.sdk.callback

interface InitCallback {
    fun onSuccess()

    fun onFailed(code: Int, errorMsg: String)

    fun onPluginCheckUpdateResult(status: Int, newVersion: Int, oldVersion: Int, downloadSize: Long)
}
