package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

/** Represents a TimeOfDayField field that has been set to a specific value. */
class SetTimeOfDayNullableField(
  val namespace: String = "",
  val id: String = "",
  override val value: TimeOfDay?,
) : SetField<TimeOfDay?> {
  /**
   * A null value equals only another null; namespace and id never affect the result.
   */
  override fun equals(other: Any?): Boolean {
    return other is SetTimeOfDayNullableField && value == other.value
  }

  override fun hashCode(): Int {
    return Objects.hash(value)
  }
}
