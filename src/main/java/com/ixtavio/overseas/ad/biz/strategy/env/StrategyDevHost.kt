package com.ixtavio.overseas.ad.biz.strategy.env

/**
 * The strategy server's test hosts (dev builds only). This build names none, so the release host
 * path is taken.
 */
object StrategyDevHost {
    fun getUrlOfTest(): String = ""

    fun getUrlOfAutoTest(): String = ""
}
