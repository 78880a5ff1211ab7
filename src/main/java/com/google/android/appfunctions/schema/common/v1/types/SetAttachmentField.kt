/*
 * Wraps one non-null Attachment as a SetField. Equality and hashing depend only on value, so
 * namespace and id never affect comparison.
 */
package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

public class SetAttachmentField(
  public val namespace: String = "",
  public val id: String = "",
  override val value: Attachment,
) : SetField<Attachment> {
  override fun equals(other: Any?): Boolean =
    other is SetAttachmentField && value == other.value

  override fun hashCode(): Int = Objects.hash(value)
}
