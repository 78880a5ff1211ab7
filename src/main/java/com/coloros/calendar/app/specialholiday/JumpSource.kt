package com.coloros.calendar.app.specialholiday

/**
 * mark is stored in the jump_detail_page_source extra, but reports use the enum name.
 */
enum class JumpSource(val mark: Int) {
    //从月
    FROM_MONTH_PAGE(1),

    //从周
    FROM_WEEK_PAGE(2),

    //从日
    FROM_DAY_PAGE(3),

    //从推送
    FROM_PUSH(4)
}
