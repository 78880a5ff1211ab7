/*
 * Passes the given list to the observer's onUpdate in the caller's coroutine context, without
 * converting or caching it.
 */
package garsatia.decision

import kotlinx.coroutines.CoroutineScope

internal class RegisterStaleDataDispatch(
    private val observer: DecisionObserver,
    private val newData: List<ServiceInfo>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        observer.onUpdate(newData)
    }
}
