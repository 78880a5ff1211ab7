/*
 * Bottom navigation view that behaves like its parent class, except that getBarrierDirection
 * always returns -1.
 */
package com.android.calendar.ui.main.hepler

import android.content.Context
import android.util.AttributeSet
import com.garberex.appcompat.bottomnavigation.COUINavigationView
import kotlin.jvm.JvmOverloads

/**
 * 自定义的底部导航栏。
 */
class CustomNavigationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : COUINavigationView(context, attrs, defStyle) {

    override fun getBarrierDirection(): Int {
        return -1
    }

}
