package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

/** Represents a LongField field that has been set to a specific value. */
class SetLongNullableField(
  val namespace: String = "",
  val id: String = "",
  override val value: Long?,
) : SetField<Long?> {
  /**
   * Only value decides equality; namespace and id never do, so two nulls match.
   */
  override fun equals(other: Any?): Boolean {
    return other is SetLongNullableField && value == other.value
  }

  override fun hashCode(): Int {
    return Objects.hash(value)
  }
}
