/*
 * Resolves a CalendarNoteBridge through Koin and passes it the deleted event's id and the
 * calendar's account name and type. It calls shareNote when isAll is true, and otherwise calls
 * saveNote with the instance id as well. It does nothing if there is no calendar entity or the
 * bridge cannot be resolved.
 */
package com.coloros.calendar.app.event.eventinfo

import android.util.Log
import com.coloros.calendar.framework.dependeninjectability.injection.CalendarNoteBridge
import com.coloros.calendar.framework.dependeninjectability.injection.Injector
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools

fun EventInfoViewModel.runDeleteEventRelation(
    isAll: Boolean
) {
    val calendar = eventInstance.calendarEntity ?: return
    // 通过 Koin 获取 CalendarNoteBridge，失败时记录日志并返回 null
    val calendarNoteBridge = kotlin.runCatching {
        Injector.getLazyValue(
            lazy(KoinPlatformTools.defaultLazyMode()) {
                val component: KoinComponent = Injector
                // Uses the component's own scope when it has one and falls back to Koin's root
                // scope otherwise.
                val scope = if (component is KoinScopeComponent) {
                    component.scope
                } else {
                    component.getKoin().scopeRegistry.rootScope
                }
                scope.get<CalendarNoteBridge>(CalendarNoteBridge::class, null, null)
            }
        )
    }.onFailure {
        Log.e("Injector", "inject has error:" + it.message)
    }.getOrNull()
    // A resolution failure is logged above and leaves the bridge null, so the note step is
    // skipped.
    calendarNoteBridge?.run {
        val eventId = eventInstance.eventId.toLong()
        val accountName = calendar.accountName
        val accountType = calendar.accountType
        if (isAll) {
            shareNote(eventId, accountName, accountType)
        } else {
            saveNote(eventId, eventInstance.id, accountName, accountType)
        }
    }
}
