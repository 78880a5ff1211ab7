package com.google.android.appfunctions.schema.common.v1.types

public object LongField : SetFieldCompanion<Any> {
  /** Returns a set-field object for [Long] values. */
  public fun setField(value: Long): SetLongField = SetLongField(value = value)

  /** Returns a set-list-field object for lists of [Long] values. */
  public fun setListField(value: List<Long>): SetLongListField = SetLongListField(value = value)

  /** Returns a set-nullable-field object for [Long] values or null. */
  public fun setNullableField(value: Long?): SetLongNullableField =
    SetLongNullableField(value = value)

  /**
   * Any Number is converted by toLong, so Double 2.9 becomes 2 and Int 5 becomes 5L.
   */
  override fun setField(o: Any): SetField<*> = setField((o as Number).toLong())

  /**
   * o must be a Long or null. An Int throws ClassCastException and is not widened.
   */
  override fun setNullableField(o: Any?): SetField<*> = setNullableField(o as Long?)
}
