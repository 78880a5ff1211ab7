package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

/** Represents a ListField list field that has been set to a specific value. */
class SetTimeOfDayListField(
  val namespace: String = "",
  val id: String = "",
  override val value: List<TimeOfDay>,
) : SetField<List<TimeOfDay>> {
  /**
   * Order matters: the same TimeOfDay values in a different sequence are not equal.
   */
  override fun equals(other: Any?): Boolean {
    return other is SetTimeOfDayListField && value == other.value
  }

  override fun hashCode(): Int {
    return Objects.hash(value)
  }
}
