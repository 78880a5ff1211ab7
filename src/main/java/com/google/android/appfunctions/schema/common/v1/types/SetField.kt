package com.google.android.appfunctions.schema.common.v1.types

/** A field of an update that has been set to [value]; a field left out of an update is null. */
interface SetField<out T> {
  /** The value the field is set to. */
  val value: T
}
