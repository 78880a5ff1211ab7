package com.google.android.appfunctions.schema.common.v1.types

public object ByteArrayField : SetFieldCompanion<Any> {
  /** Returns a set-field object for [ByteArray] values. */
  public fun setField(value: ByteArray): SetByteArrayField = SetByteArrayField(value = value)

  /** Returns a set-list-field object for lists of [ByteArray] values. */
  public fun setListField(value: List<ByteArray>): SetByteArrayListField =
    SetByteArrayListField(value = value)

  /** Returns a set-nullable-field object for [ByteArray] values or null. */
  public fun setNullableField(value: ByteArray?): SetByteArrayNullableField =
    SetByteArrayNullableField(value = value)

  /**
   * o must be a ByteArray. A List of bytes or any other type throws ClassCastException.
   */
  override fun setField(o: Any): SetField<*> = setField(o as ByteArray)

  /**
   * Null is accepted and wrapped. A non-ByteArray throws ClassCastException.
   */
  override fun setNullableField(o: Any?): SetField<*> = setNullableField(o as ByteArray?)
}
