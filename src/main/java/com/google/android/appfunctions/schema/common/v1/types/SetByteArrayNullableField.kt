/*
 * Wraps a nullable ByteArray as a SetField value beside namespace and id.
 */
package com.google.android.appfunctions.schema.common.v1.types

class SetByteArrayNullableField(
  val namespace: String = "",
  val id: String = "",
  override val value: ByteArray?
) : SetField<ByteArray?> {
  // Only the array content takes part in equality.
  override fun equals(other: Any?): Boolean {
    if (other !is SetByteArrayNullableField) return false
    // Two null arrays compare equal, and a null never equals a non-null array.
    return value.contentEquals(other.value)
  }

  override fun hashCode(): Int {
    // A null array hashes to 0.
    return value.contentHashCode()
  }
}
