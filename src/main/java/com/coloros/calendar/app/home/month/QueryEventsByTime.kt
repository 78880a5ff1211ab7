package com.coloros.calendar.app.home.month

import app.util.CrossProfileUtils
import app.calendar.util.CalendarTime2
import calendar.view.CalendarViewConfig
import com.coloros.calendar.utils.DispatcherProvider
import com.oplus.todotaskability.entity.TaskInstanceEntity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.queryEventsByTimeBody(helper: MonthEventHelper, time: CalendarTime2, utcTime: CalendarTime2, needHoliday: Boolean, queryMutators: Boolean, queryListener: MonthEventHelper.QueryListener, result: Ref.ObjectRef<MonthEventHelper.EventBuckets>, resTodoList: Ref.ObjectRef<MutableList<TaskInstanceEntity>>) {
    result.element = async(DispatcherProvider.dispatcher) {
        helper.queryEventsByTimeRange(time, utcTime, needHoliday, queryMutators)
    }.await()
    // This must follow the assignment above, because queryMutatorEvents merges into
    // result.element.
    if (CrossProfileUtils.isCrossProfileAllowed(helper.context)) {
        async(DispatcherProvider.dispatcher) {
            queryMutatorEvents(helper, time, utcTime, queryMutators, result)
        }.await()
    }
    if (CalendarViewConfig.isTodoTabVisible) {
        resTodoList.element = async(DispatcherProvider.dispatcher) {
            queryTodoInstances(time, helper)
        }.await()
    }
    withContext(Dispatchers.Main) {
        notifyQueryListener(queryListener, result, resTodoList)
    }
}
