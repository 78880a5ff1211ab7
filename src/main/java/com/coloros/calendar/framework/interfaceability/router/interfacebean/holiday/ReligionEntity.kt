/*
 * Pairs a religion type code with an Int res value; the companion constants list the type codes,
 * where 0 means not shown.
 */
package com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday

data class ReligionEntity(
        val type: Int,
        val res: Int
) {
    companion object {
        const val TYPE_NO = 0 //不显示
        const val TYPE_CHRISTIAN = 1 //基督教
        const val TYPE_HINDU = 2 //印度教
        const val TYPE_JEWISH = 3 //犹太教
        const val TYPE_MUSLIM = 4 //伊斯兰教
        const val TYPE_ORTHODOX = 5 //东正教
    }
}
