package com.google.android.appfunctions.schema.common.v1.types

public object FloatField : SetFieldCompanion<Any> {
  /** Returns a set-field object for [Float] values. */
  public fun setField(value: Float): SetFloatField = SetFloatField(value = value)

  /** Returns a set-list-field object for lists of [Float] values. */
  public fun setListField(value: List<Float>): SetFloatListField = SetFloatListField(value = value)

  /** Returns a set-nullable-field object for [Float] values or null. */
  public fun setNullableField(value: Float?): SetFloatNullableField =
    SetFloatNullableField(value = value)

  /**
   * Any Number is converted, so Double 0.1 is rounded to the nearest Float and loses precision.
   */
  override fun setField(o: Any): SetField<*> = setField((o as Number).toFloat())

  /**
   * o must be a Float or null. A Double or Int throws ClassCastException.
   */
  override fun setNullableField(o: Any?): SetField<*> = setNullableField(o as Float?)
}
