/*
 * Implements ILogDelegate by forwarding each log call unchanged to LogTool, after setting up
 * LogTool in the constructor with the base tag overseas_ad and fixed level settings.
 */
package com.ixtavio.ad.overseas.base.delegate

import android.content.Context
import com.ixtavio.cmn.an.logan.LogTool
import com.ixtavio.cmn.an.logan.api.LogInitParams

class DefaultLogDelegate(context: Context) : ILogDelegate {
    init {
        // LogTool.init runs on every construction of this class, before any forwarding method can
        // be used.
        LogTool.init(
            LogInitParams.Builder()
                .setBaseTag("overseas_ad")
                .setLogImplType(1)
                .setConsoleLogLevel(1)
                .setFileLogLevel(-1)
                .build(context)
        )
    }

    /**
     * Each override returns whatever the matching LogTool method returns.
     */
    override fun d(tag: String?, msg: String?) = LogTool.d(tag, msg)

    override fun e(tag: String?, msg: String?) = LogTool.e(tag, msg)

    override fun enableDebug() = LogTool.enableDebug()

    override fun i(tag: String?, msg: String?) = LogTool.i(tag, msg)

    override fun v(tag: String?, msg: String?) = LogTool.v(tag, msg)

    override fun w(tag: String?, msg: String?) = LogTool.w(tag, msg)

    /**
     * The throwable forms pass tr through unchanged, null included.
     */
    override fun d(tag: String?, msg: String?, tr: Throwable?) = LogTool.d(tag, msg, tr)

    override fun e(tag: String?, msg: String?, tr: Throwable?) = LogTool.e(tag, msg, tr)

    override fun i(tag: String?, msg: String?, tr: Throwable?) = LogTool.i(tag, msg, tr)

    override fun v(tag: String?, msg: String?, tr: Throwable?) = LogTool.v(tag, msg, tr)

    override fun w(tag: String?, msg: String?, tr: Throwable?) = LogTool.w(tag, msg, tr)
}
