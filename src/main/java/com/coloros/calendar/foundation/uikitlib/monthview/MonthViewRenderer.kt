/*
 * Renderers must implement prepare, setup with a MonthViewDelegate, updateDate and release, while
 * the horizon and fusion getters default to off and zero and getViewType defaults to 1.
 */
package com.coloros.calendar.foundation.uikitlib.monthview

import java.util.Calendar

interface MonthViewRenderer {
    fun prepare()
    fun setup(delegate: MonthViewDelegate)
    fun updateDate(calendar: Calendar, forceChange: Boolean)

    fun release()
    fun isHorizonEnabled():Boolean = false
    fun getHorizonWidth():Float = 0f
    fun getHorizonDotSchedule():Float = 0f
    fun getHorizonEventSchedule():Float = 0f
    fun getMovingFusionViewSchedule():Float = 0f
    fun getViewType():Int = 1
}
