package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

/** Represents a StringField field that has been set to a specific value. */
class SetStringField(
  val namespace: String = "",
  val id: String = "",
  override val value: String,
) : SetField<String> {
  /**
   * The exact class is required, so a SetStringNullableField holding the same string never
   * matches.
   */
  override fun equals(other: Any?): Boolean {
    return other is SetStringField && value == other.value
  }

  override fun hashCode(): Int {
    return Objects.hash(value)
  }
}
