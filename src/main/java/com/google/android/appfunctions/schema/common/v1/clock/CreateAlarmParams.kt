package com.google.android.appfunctions.schema.common.v1.clock

import com.google.android.appfunctions.schema.common.v1.types.TimeOfDay
import java.util.Objects

/**
 * time is the only required field. There is no alarm id field here, only the optional externalId.
 */
public class CreateAlarmParams(
  public val namespace: String = "",
  public val id: String = "",
  /** The user-defined label for the alarm. */
  public val label: String? = null,
  /** The time of day when the alarm is set to fire. */
  public val time: TimeOfDay,
  /** The status of the alarm (enum 'AlarmStatus'). */
  public val alarmStatus: String? = null,
  /** Describes the pattern of days upon which the alarm should be triggered. */
  public val dayPattern: DayPattern? = null,
  /** The optional app-specific external identifier for this alarm. */
  public val externalId: String? = null,
) {

  /**
   * Equality covers externalId but not namespace or id, and hashCode uses the same five fields.
   */
  override fun equals(other: Any?): Boolean {
    return other is CreateAlarmParams &&
      label == other.label &&
      time == other.time &&
      alarmStatus == other.alarmStatus &&
      dayPattern == other.dayPattern &&
      externalId == other.externalId
  }

  override fun hashCode(): Int {
    return Objects.hash(label, time, alarmStatus, dayPattern, externalId)
  }
}
