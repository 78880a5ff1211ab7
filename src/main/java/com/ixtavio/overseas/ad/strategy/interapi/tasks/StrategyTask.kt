package com.ixtavio.overseas.ad.strategy.interapi.tasks

/**
 * A task that fetches the ad strategy from the server; execute runs its request.
 */
interface StrategyTask {
    fun doRequest()

    fun execute() {
        doRequest()
    }
}
