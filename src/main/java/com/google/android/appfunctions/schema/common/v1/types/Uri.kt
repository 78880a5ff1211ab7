package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

class Uri(
  val namespace: String = "",
  val id: String = "",
  val uri: String
) {
  /**
   * Plain string comparison of uri; namespace and id play no part.
   */
  override fun equals(other: Any?): Boolean {
    return other is Uri && uri == other.uri
  }

  /**
   * Parses the stored string again on every call instead of caching the result.
   */
  fun getAndroidUri(): android.net.Uri {
    return android.net.Uri.parse(uri)
  }

  override fun hashCode(): Int {
    return Objects.hash(uri)
  }

  /**
   * Keeps only androidUri.toString(); namespace and id take their empty defaults.
   */
  constructor(androidUri: android.net.Uri) : this(uri = androidUri.toString())

  companion object : SetFieldCompanion<Uri> {
    /** Sets a field to the specified value. */
    override fun setField(value: Uri): SetUriField {
      return SetUriField(value = value)
    }

    /** Sets a nullable field to the specified value. */
    override fun setNullableField(value: Uri?): SetUriNullableField {
      return SetUriNullableField(value = value)
    }

    /** Sets a repeated field to the specified value. */
    fun setListField(value: List<Uri>): SetUriListField {
      return SetUriListField(value = value)
    }
  }
}
