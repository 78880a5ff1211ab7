package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

class SetByteArrayListField(
  val namespace: String = "",
  val id: String = "",
  override val value: List<ByteArray>
) : SetField<List<ByteArray>> {
  // Only the value takes part in equality.
  override fun equals(other: Any?): Boolean {
    if (other !is SetByteArrayListField) return false
    return value.size == other.value.size &&
      value.zip(other.value).all { (a, b) -> a.contentEquals(b) }
  }

  override fun hashCode(): Int {
    // Objects.hash wraps the list, so the result is 31 plus the hashCode of the list of content hashes.
    return Objects.hash(value.map { it.contentHashCode() })
  }
}
