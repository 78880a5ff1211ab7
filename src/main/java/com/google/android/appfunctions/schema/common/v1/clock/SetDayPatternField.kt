/*
 * Wraps a non-null DayPattern as an explicitly set field, compared by value alone.
 */
package com.google.android.appfunctions.schema.common.v1.clock

import java.util.Objects

/** A [DayPattern] value whose state is explicitly set. */
class SetDayPatternField(
  val namespace: String = "",
  val id: String = "",
  override val value: DayPattern,
) : com.google.android.appfunctions.schema.common.v1.types.SetField<DayPattern> {
  /**
   * Ignores namespace and id, so the same pattern with different ids still compares equal.
   */
  override fun equals(other: Any?): Boolean {
    return other is SetDayPatternField && value == other.value
  }

  override fun hashCode(): Int {
    return Objects.hash(value)
  }
}
