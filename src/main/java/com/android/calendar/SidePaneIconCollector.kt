package com.android.calendar

import android.widget.ImageButton
import com.garberex.appcompat.sidepane.COUISidePaneLayout
import kotlinx.coroutines.flow.FlowCollector

class SidePaneIconCollector<T>(private val activity: AllInOneActivity) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A non-Boolean value throws ClassCastException here; if the field holds no ImageButton,
        // nothing changes.
        val enabled = value as Boolean
        // The icon button is a private field of COUISidePaneLayout, so it is reached by reflection.
        val field = COUISidePaneLayout::class.java.getDeclaredField("mIconButton")
        field.isAccessible = true
        val ib = field.get(activity.binding.slidingLayout)
        (ib as? ImageButton)?.isEnabled = enabled
    }

}
