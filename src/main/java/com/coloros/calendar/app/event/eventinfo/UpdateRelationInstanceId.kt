/*
 * Passes an event id and its original and current instance ids to updateNote on a
 * CalendarNoteBridge that is resolved through Koin.
 */
package com.coloros.calendar.app.event.eventinfo

import android.util.Log
import com.coloros.calendar.framework.dependeninjectability.injection.CalendarNoteBridge
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import org.koin.mp.KoinPlatformTools

internal suspend fun updateRelationInstanceId(
    eventId: Long, originInstanceId: Long, currentInstanceId: Long,
) {
    // runCatching wraps the whole resolution, so a lookup failure is logged and no update runs,
    // and nothing is thrown to the caller.
    val injectResult = runCatching { KoinInjectorHolder.unwrapLazy(lazy(KoinPlatformTools.defaultLazyMode(), UpdateRelationInstanceIdInjectFactory1(KoinInjectorHolder, null, null))) }
    injectResult.exceptionOrNull()?.let { Log.e("Injector", "inject has error:${it.message}") }
    (injectResult.getOrNull() as? CalendarNoteBridge)?.updateNote(eventId, originInstanceId, currentInstanceId)
}
