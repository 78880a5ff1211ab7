/*
 * Routes strategy-module logging through AdLogUtils at error, warn, info and debug levels, adding
 * one shared module prefix to every tag so these lines can be filtered together.
 */
package com.ixtavio.overseas.ad.strategy.utils

import com.ixtavio.overseas.ad.api.utils.AdLogUtils

import kotlin.jvm.JvmStatic

object StrategyLog {

    private const val F_TAG = "OVERSEAS_AD:STRATEGY: "

    /**
     * A null tag is still concatenated, so the tag becomes the prefix followed by the text null.
     */
    private fun withTag(tag: String?) = F_TAG + tag

    @JvmStatic
    fun logError(tag: String?, msg: String?) {
        AdLogUtils.e(withTag(tag), msg)
    }

    @JvmStatic
    fun logInfo(tag: String?, msg: String?) {
        AdLogUtils.i(withTag(tag), msg)
    }

    @JvmStatic
    fun logWarn(tag: String?, msg: String?) {
        AdLogUtils.w(withTag(tag), msg)
    }

    @JvmStatic
    fun logDebug(tag: String?, msg: String?) {
        AdLogUtils.d(withTag(tag), msg)
    }

    @JvmStatic
    fun logWarnWithThrowable(tag: String?, msg: String?, throwable: Throwable?) {
        AdLogUtils.w(withTag(tag), msg, throwable)
    }

    /**
     * Logs only the throwable, with no message text.
     */
    @JvmStatic
    fun logErrorWithThrowable(tag: String?, throwable: Throwable?) {
        AdLogUtils.e(withTag(tag), throwable)
    }

    @JvmStatic
    fun logErrorWithMessageAndThrowable(tag: String?, msg: String?, throwable: Throwable?) {
        AdLogUtils.e(withTag(tag), msg, throwable)
    }

}
