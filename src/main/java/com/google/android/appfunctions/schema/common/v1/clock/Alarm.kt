package com.google.android.appfunctions.schema.common.v1.clock

import com.google.android.appfunctions.schema.common.v1.types.TimeOfDay
import java.util.Objects

/**
 * id and time have no defaults and must always be given.
 */
public class Alarm(
  public val namespace: String = "",
  /** The identifier for the alarm. */
  public val id: String,
  /** The user-defined label for the alarm. */
  public val label: String? = null,
  /** The time of day when the alarm is set to fire. */
  public val time: TimeOfDay,
  /** The status of the alarm (enum 'AlarmStatus'). */
  public val alarmStatus: String? = null,
  /** Describes the pattern of days upon which the alarm should be triggered. */
  public val dayPattern: DayPattern? = null,
) {

  /**
   * Unlike the params classes, id is part of equality here. Alarms that differ only in namespace
   * compare equal.
   */
  override fun equals(other: Any?): Boolean =
    other is Alarm &&
      id == other.id &&
      label == other.label &&
      time == other.time &&
      alarmStatus == other.alarmStatus &&
      dayPattern == other.dayPattern

  override fun hashCode(): Int = Objects.hash(id, label, time, alarmStatus, dayPattern)
}
