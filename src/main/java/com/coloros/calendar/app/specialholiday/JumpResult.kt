/*
 * Marks which detail page a jump opened: the H5 list or the native page.
 */
package com.coloros.calendar.app.specialholiday

enum class JumpResult(val mark: Int) {
    //h5列表页
    RESULT_H5_PAGE(1),

    //原生页
    RESULT_ORIGIN_PAGE(2)
}
