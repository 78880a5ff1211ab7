package com.coloros.calendar.foundation.utillib.constants

/**
 * The "operate_type" extra of a shared calendar that the user joined. 0 means nothing was done,
 * and CalendarConstants.OperateType.DELETE a deleted calendar.
 */
enum class OperationType(val value: Int) {
    ACCEPT(1)
}
