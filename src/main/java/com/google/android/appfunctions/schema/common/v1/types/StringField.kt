package com.google.android.appfunctions.schema.common.v1.types

/**
 * Every factory here leaves namespace and id empty, so results differ only by value.
 */
object StringField : SetFieldCompanion<String> {
  /** Sets a field to the specified value. */
  override fun setField(value: String): SetStringField {
    return SetStringField(value = value)
  }

  /** Sets a nullable field to the specified value. */
  override fun setNullableField(value: String?): SetStringNullableField {
    return SetStringNullableField(value = value)
  }

  /** Sets a repeated field to the specified value. */
  fun setListField(value: List<String>): SetStringListField {
    return SetStringListField(value = value)
  }
}
