package com.google.android.appfunctions.schema.common.v1.clock

import java.util.Objects

/**
 * Parameters for the [FindTimers.findTimers] app function.
 *
 * @param timerState The [TimerState] used to filter for timers.
 * @param sortingOrder Order in which results will be sorted.
 */
class FindTimersParams(
  val namespace: String = "",
  val id: String = "",
  val label: String? = null,
  @TimerState val timerState: String? = null,
  val maxCount: Int,
  @TimerSortingOrder val sortingOrder: String? = null,
) {
  // namespace and id are not part of equality
  override fun equals(other: Any?): Boolean {
    // namespace and id are skipped, so params that differ only there compare equal.
    return other is FindTimersParams &&
      label == other.label &&
      timerState == other.timerState &&
      maxCount == other.maxCount &&
      sortingOrder == other.sortingOrder
  }

  /**
   * Must list the same fields as equals, or equal params could hash apart.
   */
  override fun hashCode(): Int {
    return Objects.hash(label, timerState, maxCount, sortingOrder)
  }
}
