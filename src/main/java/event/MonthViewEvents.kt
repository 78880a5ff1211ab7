package event

import kotlinx.coroutines.flow.MutableStateFlow

/** States that the month view publishes to the screens around it. */
object MonthViewEvents {
    /** Set once the month view's content animation has ended. */
    val contentAnimationEnd = MutableStateFlow(false)
}
