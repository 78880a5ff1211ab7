/*
 * Carries one event or task as a span of fractional hours with its colour; several of them merge
 * into a block.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import com.android.calendar.oppo.agenda.event.EventInfo
import com.oplus.todotaskability.entity.TaskInstanceEntity

class TimeItem {

    var startHour = 0F //小数形式 以小时为单位
    var endHour = 0F
    var color = 0
    var allDay = false
    var eventInfo: EventInfo? = null
    //一个TimeItem只对应一个TaskInstanceEntity
    var taskEntity: TaskInstanceEntity? = null
}
