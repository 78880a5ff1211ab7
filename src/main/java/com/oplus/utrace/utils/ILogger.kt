package com.oplus.utrace.utils

/**
 * A logger that Logs forwards its lines to, besides Logcat; each call returns as Log's calls do.
 */
interface ILogger {

    fun d(tag: String, msg: String): Int

    fun d(tag: String, msg: String, tr: Throwable?): Int

    fun i(tag: String, msg: String): Int

    fun i(tag: String, msg: String, tr: Throwable?): Int

    fun w(tag: String, msg: String): Int

    fun w(tag: String, msg: String, tr: Throwable?): Int

    fun e(tag: String, msg: String): Int

    fun e(tag: String, msg: String, tr: Throwable?): Int
}
