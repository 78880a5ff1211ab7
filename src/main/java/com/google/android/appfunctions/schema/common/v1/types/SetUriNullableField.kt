package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

/** Represents a UriField field that has been set to a specific value. */
class SetUriNullableField(
  val namespace: String = "",
  val id: String = "",
  override val value: Uri?,
) : SetField<Uri?> {
  /**
   * Namespace and id are excluded, so fields built with different ids compare equal.
   */
  override fun equals(other: Any?): Boolean {
    return other is SetUriNullableField && value == other.value
  }

  override fun hashCode(): Int {
    return Objects.hash(value)
  }
}
