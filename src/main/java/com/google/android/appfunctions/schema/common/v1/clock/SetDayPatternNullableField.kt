/*
 * Wraps a possibly null DayPattern, so a set null is distinguishable from an absent field.
 */
package com.google.android.appfunctions.schema.common.v1.clock

import java.util.Objects

/** A nullable [DayPattern] whose value is explicitly set. */
class SetDayPatternNullableField(
  val namespace: String = "",
  val id: String = "",
  override val value: DayPattern?,
) : com.google.android.appfunctions.schema.common.v1.types.SetField<DayPattern?> {
  /**
   * Two set nulls compare equal, and namespace and id are ignored.
   */
  override fun equals(other: Any?): Boolean {
    return other is SetDayPatternNullableField && value == other.value
  }

  override fun hashCode(): Int {
    return Objects.hash(value)
  }
}
