/*
 * Hands the event list from a finished period query to an optional callback.
 */
package com.coloros.calendar.app.home.month

import com.android.calendar.oppo.agenda.event.EventInfo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal fun dispatchPeriodResult(scope: CoroutineScope, queryCallBack: ((events: ArrayList<EventInfo>) -> Unit)?, result: Ref.ObjectRef<ArrayList<EventInfo>>) {
    // If the scope was cancelled, the result is dropped without calling back.
    if (scope.isActive)
        queryCallBack?.invoke(result.element)
}
