package com.google.android.appfunctions.schema.common.v1.notes

import java.util.Objects

class Folder
/**
 * Represents a folder.
 *
 * @param namespace The namespace of the folder.
 * @param id The ID of the folder.
 * @param name Name of the folder.
 */
constructor(val namespace: String = "", val id: String, val name: String) {

  // id and name count; namespace does not, so folders differing only in namespace compare equal.
  override fun equals(other: Any?): Boolean = other is Folder && id == other.id && name == other.name

  override fun hashCode(): Int = Objects.hash(id, name)
}
