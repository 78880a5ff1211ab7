package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

/** Represents a time of day. */
class TimeOfDay(
  val namespace: String = "",
  val id: String = "",
  val hours: Int,
  val minutes: Int,
  val seconds: Int,
  val nanos: Int,
) {
  /**
   * Only the four time parts count; namespace and id are ignored, and no part is range-checked.
   */
  override fun equals(other: Any?): Boolean {
    return other is TimeOfDay &&
      hours == other.hours &&
      minutes == other.minutes &&
      seconds == other.seconds &&
      nanos == other.nanos
  }

  /**
   * Hashes exactly the parts equals compares, so equal times always share a hash.
   */
  override fun hashCode(): Int {
    return Objects.hash(hours, minutes, seconds, nanos)
  }

  /**
   * The companion lets the class name act as the factory, e.g. TimeOfDay.setField(t).
   */
  companion object : SetFieldCompanion<TimeOfDay> {
    /** Sets a field to the specified value. */
    override fun setField(value: TimeOfDay): SetTimeOfDayField {
      return SetTimeOfDayField(value = value)
    }

    /** Sets a nullable field to the specified value. */
    override fun setNullableField(value: TimeOfDay?): SetTimeOfDayNullableField {
      return SetTimeOfDayNullableField(value = value)
    }

    /** Sets a repeated field to the specified value. */
    fun setListField(value: List<TimeOfDay>): SetTimeOfDayListField {
      return SetTimeOfDayListField(value = value)
    }
  }
}
