/*
 * Wraps a ByteArray as a SetField value beside namespace and id, which default to empty strings.
 */
package com.google.android.appfunctions.schema.common.v1.types

class SetByteArrayField(
  val namespace: String = "",
  val id: String = "",
  override val value: ByteArray
) : SetField<ByteArray> {
  // Only the array content takes part in equality.
  override fun equals(other: Any?): Boolean {
    if (other !is SetByteArrayField) return false
    // Distinct arrays holding the same bytes compare equal, which matches contentHashCode.
    return value.contentEquals(other.value)
  }

  override fun hashCode(): Int {
    return value.contentHashCode()
  }
}
