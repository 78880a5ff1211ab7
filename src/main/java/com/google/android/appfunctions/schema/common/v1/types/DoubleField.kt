package com.google.android.appfunctions.schema.common.v1.types

public object DoubleField : SetFieldCompanion<Any> {
  /** Returns a set-field object for [Double] values. */
  public fun setField(value: Double): SetDoubleField = SetDoubleField(value = value)

  /** Returns a set-list-field object for lists of [Double] values. */
  public fun setListField(value: List<Double>): SetDoubleListField =
    SetDoubleListField(value = value)

  /** Returns a set-nullable-field object for [Double] values or null. */
  public fun setNullableField(value: Double?): SetDoubleNullableField =
    SetDoubleNullableField(value = value)

  /**
   * Any Number is converted, so Int 3 becomes 3.0 instead of failing the cast.
   */
  override fun setField(o: Any): SetField<*> = setField((o as Number).toDouble())

  /**
   * Unlike setField, nothing is converted: o must be a Double or null, so an Int throws
   * ClassCastException.
   */
  override fun setNullableField(o: Any?): SetField<*> = setNullableField(o as Double?)
}
