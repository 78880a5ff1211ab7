package com.google.android.appfunctions.schema.common.v1.types

public object BooleanField : SetFieldCompanion<Any> {
  /** Returns a set-field object for [Boolean] values. */
  public fun setField(value: Boolean): SetBooleanField = SetBooleanField(value = value)

  /** Returns a set-list-field object for lists of [Boolean] values. */
  public fun setListField(value: List<Boolean>): SetBooleanListField =
    SetBooleanListField(value = value)

  /** Returns a set-nullable-field object for [Boolean] values or null. */
  public fun setNullableField(value: Boolean?): SetBooleanNullableField =
    SetBooleanNullableField(value = value)

  /**
   * o must be a Boolean. Any other type throws ClassCastException and is not converted.
   */
  override fun setField(o: Any): SetField<*> = setField(o as Boolean)

  /**
   * Null is accepted and wrapped. A non-Boolean throws ClassCastException.
   */
  override fun setNullableField(o: Any?): SetField<*> = setNullableField(o as Boolean?)
}
