/*
 * Pairs a calendar type code with its display name; the companion constants list the type codes,
 * where 0 means not shown.
 */
package com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday

data class OtherCalendarEntity(
        val calendarType: Int,
        val calendarName: String
) {
    companion object {
        const val TYPE_NO = 0  //不显示
        const val TYPE_LUNAR = 1  //阴历
        const val TYPE_HEBREW = 2  //希伯来,犹太教
        const val TYPE_ISLAMIC = 3  //伊斯兰
    }
}
