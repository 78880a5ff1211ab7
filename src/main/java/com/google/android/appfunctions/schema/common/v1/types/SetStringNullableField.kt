package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

/** Represents a StringField field that has been set to a specific value. */
class SetStringNullableField(
  val namespace: String = "",
  val id: String = "",
  override val value: String?,
) : SetField<String?> {
  override fun equals(other: Any?): Boolean {
    return other is SetStringNullableField && value == other.value
  }

  /**
   * Hash stays consistent with equals; a null value hashes to 31 via Objects.hash.
   */
  override fun hashCode(): Int {
    return Objects.hash(value)
  }
}
