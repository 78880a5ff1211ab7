package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

/** Represents a UriField field that has been set to a specific value. */
class SetUriField(
  val namespace: String = "",
  val id: String = "",
  override val value: Uri,
) : SetField<Uri> {
  /**
   * Delegates to Uri.equals, which compares raw strings, so case or encoding differences count.
   */
  override fun equals(other: Any?): Boolean {
    return other is SetUriField && value == other.value
  }

  override fun hashCode(): Int {
    return Objects.hash(value)
  }
}
