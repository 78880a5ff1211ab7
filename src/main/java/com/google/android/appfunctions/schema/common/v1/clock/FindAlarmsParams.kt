package com.google.android.appfunctions.schema.common.v1.clock

import com.google.android.appfunctions.schema.common.v1.types.DateTime
import java.util.Objects

/**
 * Parameters for the [FindAlarms.findAlarms] app function.
 *
 * @param startTime An absolute [DateTime] representing the start of a time range.
 * @param endTime An absolute [DateTime] representing the end of a time range.
 * @param dayPattern A [DayPattern] representing a repeating pattern based on day of the week.
 * @param sortingOrder Order in which results will be sorted.
 */
class FindAlarmsParams(
  val namespace: String = "",
  val id: String = "",
  val startTime: DateTime? = null,
  val endTime: DateTime? = null,
  val label: String? = null,
  val alarmStatus: String? = null,
  val dayPattern: DayPattern? = null,
  val maxCount: Int,
  @AlarmSortingOrder val sortingOrder: String? = null,
) {
  // namespace and id are not part of equality
  override fun equals(other: Any?): Boolean {
    // Two params that differ only in namespace or id compare equal, so they collapse to one key in
    // a set or map.
    return other is FindAlarmsParams &&
      startTime == other.startTime &&
      endTime == other.endTime &&
      label == other.label &&
      alarmStatus == other.alarmStatus &&
      dayPattern == other.dayPattern &&
      maxCount == other.maxCount &&
      sortingOrder == other.sortingOrder
  }

  /**
   * Hashes exactly the fields that equals compares, so equal params always hash alike. A new field
   * must go into both.
   */
  override fun hashCode(): Int {
    return Objects.hash(startTime, endTime, label, alarmStatus, dayPattern, maxCount, sortingOrder)
  }
}
