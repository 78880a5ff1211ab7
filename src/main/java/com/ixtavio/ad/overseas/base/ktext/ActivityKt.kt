/*
 * Extension properties returning an Activity, either the receiver itself or one found by
 * unwrapping a Context.
 */
@file:JvmName("ActivityKt")

package com.ixtavio.ad.overseas.base.ktext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** activity自身或者context向上找到activity */

val Activity.activity: Activity
    inline get() = this

val Context.context: Context
    inline get() = this

val Context.activity: Activity?
    get() {
        var ctx = this
        // Follows baseContext links while the context is a ContextWrapper, returning the first
        // Activity found, else null.
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                return ctx
            }
            ctx = ctx.baseContext
        }
        return null
    }
