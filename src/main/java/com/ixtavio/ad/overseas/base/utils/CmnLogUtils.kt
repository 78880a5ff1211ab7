/*
 * Front for logging that forwards every call to one ILogDelegate. Until init runs the delegate is
 * null, so all log calls are dropped. The debug flag can be set before or after init: enableDebug
 * passes it to a delegate already present, and init passes it to a new one.
 */
package com.ixtavio.ad.overseas.base.utils

import android.content.Context

import com.ixtavio.ad.overseas.base.delegate.DefaultLogDelegate
import com.ixtavio.ad.overseas.base.delegate.ILogDelegate

import kotlin.jvm.JvmStatic

object CmnLogUtils {
    /**
     * Null before init; replaced on every later init call.
     */
    private var sLogDelegate: ILogDelegate? = null
    private var enableDebug = false

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        // A null tag or message is sent as "", so the delegate never receives null text.
        sLogDelegate?.d(tag ?: "", msg ?: "")
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        sLogDelegate?.e(tag ?: "", msg ?: "")
    }

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        sLogDelegate?.i(tag ?: "", msg ?: "")
    }

    @JvmStatic
    fun w(tag: String?, msg: String?) {
        sLogDelegate?.w(tag ?: "", msg ?: "")
    }

    fun enableDebug() {
        // The flag can only be turned on; once set, further calls do nothing and nothing here
        // turns it off.
        if (!enableDebug) {
            enableDebug = true
            if (sLogDelegate != null) {
                sLogDelegate?.enableDebug()
            }
        }
    }

    fun init(context: Context, logDelegate: ILogDelegate?) {
        // With no delegate given, a DefaultLogDelegate built from the context is used.
        val nonOverseaLogDelegate: ILogDelegate = logDelegate ?: DefaultLogDelegate(context)
        sLogDelegate = nonOverseaLogDelegate

        // Debug set by an earlier enableDebug is carried over to the new delegate.
        if (enableDebug) {
            nonOverseaLogDelegate.enableDebug()
        }
    }

    val isLogOpen: Boolean
        get() = enableDebug

    @JvmStatic
    fun d(tag: String?, msg: String?, t: Throwable?) {
        sLogDelegate?.d(tag ?: "", msg ?: "", t)
    }

    @JvmStatic
    fun e(tag: String?, msg: String?, t: Throwable?) {
        sLogDelegate?.e(tag ?: "", msg ?: "", t)
    }

    @JvmStatic
    fun i(tag: String?, msg: String?, t: Throwable?) {
        sLogDelegate?.i(tag ?: "", msg ?: "", t)
    }

    @JvmStatic
    fun w(tag: String?, msg: String?, t: Throwable?) {
        sLogDelegate?.w(tag ?: "", msg ?: "", t)
    }
}
