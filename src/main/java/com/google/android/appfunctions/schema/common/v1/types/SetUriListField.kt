package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

/** Represents a ListField list field that has been set to a specific value. */
class SetUriListField(
  val namespace: String = "",
  val id: String = "",
  override val value: List<Uri>,
) : SetField<List<Uri>> {
  override fun equals(other: Any?): Boolean {
    return other is SetUriListField && value == other.value
  }

  /**
   * Stays in step with equals by hashing the whole ordered list and nothing else.
   */
  override fun hashCode(): Int {
    return Objects.hash(value)
  }
}
