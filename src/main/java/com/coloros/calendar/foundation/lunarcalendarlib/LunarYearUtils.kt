package com.coloros.calendar.foundation.lunarcalendarlib

/** Names of lunar years in the sixty-year cycle. */
object LunarYearUtils {

    internal val STEMS = arrayOf("甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸")
    internal val BRANCHES = arrayOf("子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥")
    private val ANIMALS = arrayOf("鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪")

    /** The stem, branch and animal of a year, e.g. 甲辰龙年 for 2024. */
    @JvmStatic
    fun getTrunkBranchAnimalYear(year: Int): String {
        val cycle = Math.floorMod(year - 4, 60)
        return STEMS[cycle % 10] + BRANCHES[cycle % 12] + ANIMALS[cycle % 12] + "年"
    }
}
