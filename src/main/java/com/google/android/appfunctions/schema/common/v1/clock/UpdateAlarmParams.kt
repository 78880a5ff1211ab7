package com.google.android.appfunctions.schema.common.v1.clock

import java.util.Objects

/**
 * Parameters for the [UpdateAlarm.updateAlarm] app function.
 *
 * @param alarmId The unique identifier of the [Alarm] to be updated.
 * @param label A label to attach to the alarm.
 * @param time A time of day representing the time of the alarm.
 * @param alarmStatus A [String] representation of the alarm status.
 * @param dayPattern A [DayPattern] representing one or more days of the week on which the alarm
 *   repeats.
 */
class UpdateAlarmParams(
  val namespace: String = "",
  val id: String = "",
  val alarmId: String,
  val label: com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField? = null,
  val time: com.google.android.appfunctions.schema.common.v1.types.SetTimeOfDayField? = null,
  val alarmStatus: com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField? =
    null,
  val dayPattern: SetDayPatternNullableField? = null,
) {
  // namespace and id are not part of equality
  override fun equals(other: Any?): Boolean {
    // A null wrapper field carries no update, while a wrapper holding null sets that value to
    // null. Equality compares the wrappers, so the two cases stay distinct.
    return other is UpdateAlarmParams &&
      alarmId == other.alarmId &&
      label == other.label &&
      time == other.time &&
      alarmStatus == other.alarmStatus &&
      dayPattern == other.dayPattern
  }

  /**
   * Must hash the same fields as equals, alarmId included, so equal params hash alike.
   */
  override fun hashCode(): Int {
    return Objects.hash(alarmId, label, time, alarmStatus, dayPattern)
  }
}
