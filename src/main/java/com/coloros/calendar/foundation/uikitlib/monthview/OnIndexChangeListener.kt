/*
 * A single-method callback, usable as a Kotlin lambda, that receives a changed Int index.
 */
package com.coloros.calendar.foundation.uikitlib.monthview

/**
 * 监听index的改变事件
 */
fun interface OnIndexChangeListener {
    fun onIndexChanged(index: Int)
}
