/*
 * Delivers an already converted list to one observer in whatever context the caller's coroutine is
 * running.
 */
package garsatia.decision

import kotlinx.coroutines.CoroutineScope

internal class RegisterNewDataDispatch(
    private val observer: DecisionObserver,
    private val newData: List<ServiceInfo>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        observer.onUpdate(newData)
    }
}
