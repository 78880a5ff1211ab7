package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

/** Represents a ListField list field that has been set to a specific value. */
class SetStringListField(
  val namespace: String = "",
  val id: String = "",
  override val value: List<String>,
) : SetField<List<String>> {
  /**
   * List equality is element-wise and ordered: [a, b] and [b, a] differ.
   */
  override fun equals(other: Any?): Boolean {
    return other is SetStringListField && value == other.value
  }

  override fun hashCode(): Int {
    return Objects.hash(value)
  }
}
