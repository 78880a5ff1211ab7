package com.coloros.calendar.utils

import android.content.Context
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import android.icu.text.MeasureFormat

/**
 * Matches stored reminder minutes against the minutes that a list of choices offers.
 */
object ListFilterUtils {

    /**
     * The choices whose minutes are among the stored values (minutes as text), in the choices' order.
     */
    @JvmStatic
    fun filterValues(choices: ArrayList<Int>, stored: Set<String>): ArrayList<Int> =
        choices.filterTo(ArrayList()) { stored.contains(it.toString()) }

    /**
     * The place of the minutes among the choices, the first choice's (0) where they are not offered.
     */
    @JvmStatic
    fun findMinutesIndex(choices: List<Int>, minutes: Int): Int = choices.indexOf(minutes).coerceAtLeast(0)

    /**
     * Offers the minutes among the choices, in their ascending place, with the duration as its label.
     */
    @JvmStatic
    fun addMinutesEntry(context: Context, choices: MutableList<Int>, labels: MutableList<String>, minutes: Int) {
        val index = choices.indexOfFirst { it > minutes }.let { if (it < 0) choices.size else it }
        choices.add(index, minutes)
        labels.add(index, MeasureFormat.getInstance(context.resources.configuration.locales[0], MeasureFormat.FormatWidth.WIDE)
            .format(Measure(minutes, MeasureUnit.MINUTE)))
    }
}
