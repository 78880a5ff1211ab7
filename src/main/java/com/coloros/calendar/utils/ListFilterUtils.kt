package com.coloros.calendar.utils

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
     * The place of the minutes among the choices, -1 where they are not offered.
     */
    @JvmStatic
    fun findMinutesIndex(choices: List<Int>, minutes: Int): Int = choices.indexOf(minutes)
}
