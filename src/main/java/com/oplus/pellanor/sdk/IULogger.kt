package com.oplus.pellanor.sdk

import com.oplus.utrace.utils.ILogger

/**
 * The d, e, i and w methods override ILogger declarations. v is declared here, so
 * ILogger has no matching verbose signature. ULog calls these with an already formatted
 * message.
 */
interface IULogger : ILogger {
    /**
     * 可用
     */
    fun available(): Boolean

    override fun d(tag: String, msg: String): Int

    override fun d(tag: String, msg: String, tr: Throwable?): Int

    override fun e(tag: String, msg: String): Int

    override fun e(tag: String, msg: String, tr: Throwable?): Int

    override fun i(tag: String, msg: String): Int

    override fun i(tag: String, msg: String, tr: Throwable?): Int

    /**
     * There is no override modifier, so this is new to this interface rather than taken from
     * ILogger.
     */
    fun v(tag: String, msg: String): Int

    fun v(tag: String, msg: String, tr: Throwable?): Int

    override fun w(tag: String, msg: String): Int

    override fun w(tag: String, msg: String, tr: Throwable?): Int

    /**
     * 输出日志
     */
    fun println(level: Int, tag: String, msg: String): Int

    /**
     * 上传日志
     */
    fun upload(
        logPath: String,
        ext: String,
        timeStart: Long,
        timeEnd: Long,
        needFullLog: Boolean,
        triggerDataAppend: String,
        callback: IUploadListener
    )

    /**
     * 删除日志
     */
    fun deleteLog()

    /**
     * 释放
     */
    fun release()
}
