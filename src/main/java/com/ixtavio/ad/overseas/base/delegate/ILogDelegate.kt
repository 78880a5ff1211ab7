/*
 * Logging contract with one method per level, each in a plain form and in a form carrying a
 * Throwable, plus enableDebug.
 */
package com.ixtavio.ad.overseas.base.delegate

/**
 * Where the SDK's log lines go; DefaultLogDelegate forwards them to LogTool.
 */
interface ILogDelegate {
    fun d(tag: String?, msg: String?)

    fun e(tag: String?, msg: String?)

    fun enableDebug()

    fun i(tag: String?, msg: String?)

    fun v(tag: String?, msg: String?)

    fun w(tag: String?, msg: String?)

    fun d(tag: String?, msg: String?, tr: Throwable?)

    fun e(tag: String?, msg: String?, tr: Throwable?)

    fun i(tag: String?, msg: String?, tr: Throwable?)

    fun v(tag: String?, msg: String?, tr: Throwable?)

    fun w(tag: String?, msg: String?, tr: Throwable?)
}
