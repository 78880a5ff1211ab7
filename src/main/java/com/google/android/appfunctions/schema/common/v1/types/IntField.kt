package com.google.android.appfunctions.schema.common.v1.types

public object IntField : SetFieldCompanion<Any> {
  /** Returns a set-field object for [Int] values. */
  public fun setField(value: Int): SetIntField = SetIntField(value = value)

  /** Returns a set-list-field object for lists of [Int] values. */
  public fun setListField(value: List<Int>): SetIntListField = SetIntListField(value = value)

  /** Returns a set-nullable-field object for [Int] values or null. */
  public fun setNullableField(value: Int?): SetIntNullableField = SetIntNullableField(value = value)

  /**
   * Any Number is converted by toInt, so Double 2.9 becomes 2 and an out-of-range Long wraps.
   */
  override fun setField(o: Any): SetField<*> = setField((o as Number).toInt())

  /**
   * o must be an Int or null. Other Number types are not converted here.
   */
  override fun setNullableField(o: Any?): SetField<*> = setNullableField(o as Int?)
}
