/*
 * Wraps an Attachment or null as a SetField. Two instances holding null compare equal, and
 * namespace and id play no part in equality.
 */
package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

public class SetAttachmentNullableField(
  public val namespace: String = "",
  public val id: String = "",
  override val value: Attachment?,
) : SetField<Attachment?> {
  override fun equals(other: Any?): Boolean =
    other is SetAttachmentNullableField && value == other.value

  override fun hashCode(): Int = Objects.hash(value)
}
