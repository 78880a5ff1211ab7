package com.google.android.appfunctions.schema.common.v1.types

/** Makes the [SetField] wrappers of one type; a type's companion object implements it. */
interface SetFieldCompanion<T> {
  /** Returns a field set to [value]. */
  fun setField(value: T): SetField<*>

  /** Returns a nullable field set to [value], which may be null. */
  fun setNullableField(value: T?): SetField<*>
}
