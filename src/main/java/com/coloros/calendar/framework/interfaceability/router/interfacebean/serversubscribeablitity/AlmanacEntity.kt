/*
 * Holds one day's raw almanac data and derives display strings from it. setData must be called to
 * fill dateDetail, yi, ji, peng, zu, gods and hours, which otherwise stay empty, and it resets
 * noInternet to false. The other var fields hold view state such as the unfold flag and the scroll
 * position.
 */
package com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity

class AlmanacEntity(
    val avoid: List<YiJi> = listOf(),
    val constell: String = "",
    val fetalGod: String = "",
    val fiveElement: String = "",
    val godPosition: String = "",
    val holiday: String = "",
    var hourPeriod: List<String> = listOf(),
    val hsebDate: String = "",
    val lunarDate: String = "",
    val pengzu: String = "",
    val rush: String = "",
    val solarTerm: String = "",
    val suit: List<YiJi> = listOf(),
    val week: String = ""
) {
    var isUnfold = false
    var date: String = ""
    /**
     * setData builds this from hsebDate, turning commas into spaces, then appends week; "x,y" with
     * "Mon" gives "x y Mon".
     */
    var dateDetail: String = ""

    // 宜
    var yi: String = ""

    // 忌
    var ji: String = ""

    // 彭组
    var peng: String = ""
    /**
     * Second space-separated part of pengzu, set only by setData.
     */
    var zu: String = ""

    // 神位
    var gods = listOf<List<String>>()

    // 时辰
    var hours = listOf<String>()

    // 是否平板竖屏
    var isTabletVertical: Boolean = false

    // 离线刷新不拼接网络请求到数据
    var noInternet = false

    // 记录滚动的位置
    var scrollY: Int = 0

    var timestamp: Long = 0

    var id: Long = 0

    /**
     * 设置数据
     */
    fun setData() {
        // 公历 农历
        dateDetail = hsebDate.replace(",", " ") + " " + week

        // 宜
        yi = suit.joinToString(" ") { it.oldWord }
        // 忌
        ji = avoid.joinToString(" ") { it.oldWord }
        // 彭组
        peng = pengzu.split(" ")[0].chunked(4).joinToString("\n")
        // zu stays empty if pengzu has no space; "ABCDEFGH IJKL" gives peng "ABCD\nEFGH" and zu "IJKL".
        zu = pengzu.split(" ").getOrElse(1) { "" }.chunked(4).joinToString("\n")
        // 神位
        gods = godPosition.split(" ").chunked(2)
        // 时辰
        hours = hourPeriod.map { hour -> hour.take(2) }
        // Cleared each time setData runs, so refreshed data is no longer marked offline.
        noInternet = false
    }
}
