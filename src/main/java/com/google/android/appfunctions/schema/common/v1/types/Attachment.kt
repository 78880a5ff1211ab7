package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

public class Attachment(
  public val namespace: String = "",
  public val id: String = "",
  public val displayName: String,
  public val mimeType: String? = null,
  public val uri: Uri,
) {
  /**
   * The companion is also the SetFieldCompanion for Attachment, so it can be passed where a
   * companion is expected.
   */
  public companion object : SetFieldCompanion<Any> {
    /** Returns a set-field object for [Attachment] values. */
    public fun setField(value: Attachment): SetAttachmentField = SetAttachmentField(value = value)

    /** Returns a set-list-field object for lists of [Attachment] values. */
    public fun setListField(value: List<Attachment>): SetAttachmentListField =
      SetAttachmentListField(value = value)

    /** Returns a set-nullable-field object for [Attachment] values or null. */
    public fun setNullableField(value: Attachment?): SetAttachmentNullableField =
      SetAttachmentNullableField(value = value)

    /**
     * Throws ClassCastException if o is not an Attachment.
     */
    override fun setField(o: Any): SetField<*> = setField(o as Attachment)

    /**
     * Null passes the cast and yields a wrapper holding null. Any other non-Attachment throws
     * ClassCastException.
     */
    override fun setNullableField(o: Any?): SetField<*> = setNullableField(o as Attachment?)
  }

  /**
   * namespace and id take no part in equality.
   */
  override fun equals(other: Any?): Boolean =
    other is Attachment &&
      displayName == other.displayName &&
      mimeType == other.mimeType &&
      uri == other.uri

  override fun hashCode(): Int = Objects.hash(displayName, mimeType, uri)
}
