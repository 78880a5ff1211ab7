package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

/** Represents a TimeOfDayField field that has been set to a specific value. */
class SetTimeOfDayField(
  val namespace: String = "",
  val id: String = "",
  override val value: TimeOfDay,
) : SetField<TimeOfDay> {
  /**
   * Compares by TimeOfDay.equals, which itself ignores the wrapped value's namespace and id.
   */
  override fun equals(other: Any?): Boolean {
    return other is SetTimeOfDayField && value == other.value
  }

  override fun hashCode(): Int {
    return Objects.hash(value)
  }
}
