/*
 * Holds one application Context in a static field so code without its own Context can reach it.
 */
package com.ixtavio.ad.overseas.base.utils

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object ContextHelper {
    var appContext: Context? = null
        /**
         * Renames the JVM getter so it does not clash with getAppContext() below.
         */
        @JvmName("appContextValue") get

    fun getAppContext(): Context? = appContext

    fun init(appContext: Context?) {
        ContextHelper.appContext = appContext
    }
}
