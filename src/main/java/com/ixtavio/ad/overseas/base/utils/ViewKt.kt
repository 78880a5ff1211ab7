/*
 * Click throttling for views, plus a delegate that stores a property in a view's keyed tag.
 */
package com.ixtavio.ad.overseas.base.utils

import android.view.View
import com.ixtavio.ad.overseas.base.ktext.activity
import com.ixtavio.ad.overseas.base.ktext.lastClickTime
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun View.doOnClick(interval: Int, needWindow: Boolean = false, block: () -> Unit) {
    this.setOnClickListener {
        // With needWindow, the timestamp is kept on the activity's decor view, so every view in
        // that window shares one throttle.
        val target: View = if (needWindow) context.activity?.window?.decorView ?: this else this
        val currentTimeMillis = System.currentTimeMillis()
        val lastClickTime = target.lastClickTime
        // With interval 500 and the last click at 1000, a click at 1400 is dropped and one at 1600
        // runs.
        if (currentTimeMillis - (lastClickTime ?: 0L) > interval) {
            target.lastClickTime = currentTimeMillis
            block()
        }
    }
}

/**
 * The cast is unchecked, so reading an unset tag as a non-null type fails only where the value is
 * used.
 */
fun <T> viewTags(key: Int): ReadWriteProperty<View, T> = object : ReadWriteProperty<View, T> {
    override fun setValue(thisRef: View, property: KProperty<*>, value: T) {
        thisRef.setTag(key, value)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: View, property: KProperty<*>): T = thisRef.getTag(key) as T
}
