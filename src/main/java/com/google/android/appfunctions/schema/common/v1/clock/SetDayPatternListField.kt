package com.google.android.appfunctions.schema.common.v1.clock

import java.util.Objects

/**
 * A [List] of [DayPattern] values whose state is explicitly set, as an addition to
 * [SetDayPatternField] and [SetDayPatternNullableField].
 */
class SetDayPatternListField(
  val namespace: String = "",
  val id: String = "",
  override val value: List<DayPattern>,
) : com.google.android.appfunctions.schema.common.v1.types.SetField<List<DayPattern>> {
  /**
   * List equality is ordered, so the same patterns in a different order are not equal.
   */
  override fun equals(other: Any?): Boolean {
    return other is SetDayPatternListField && value == other.value
  }

  /**
   * Hashes the list, so the order of its elements affects the result.
   */
  override fun hashCode(): Int {
    return Objects.hash(value)
  }
}
