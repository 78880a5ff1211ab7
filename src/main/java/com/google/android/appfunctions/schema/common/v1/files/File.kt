package com.google.android.appfunctions.schema.common.v1.files

import com.google.android.appfunctions.schema.common.v1.types.DateTime

import java.util.Objects

/**
 * Schema representing a file.
 *
 * @property namespace The namespace to which this type belongs, if known.
 * @property id A unique identifier when referring to this object.
 * @property name The name of the file.
 * @property dateCreated The date and time the file was created.
 */
class File(
  val namespace: String = "",
  val id: String,
  val name: String,
  val dateCreated: DateTime,
) {
  /**
   * Compares id, name and dateCreated but not namespace, so one file seen under two namespaces
   * counts as equal.
   */
  override fun equals(other: Any?): Boolean =
    other is File && id == other.id && name == other.name && dateCreated == other.dateCreated

  override fun hashCode(): Int = Objects.hash(id, name, dateCreated)
}
