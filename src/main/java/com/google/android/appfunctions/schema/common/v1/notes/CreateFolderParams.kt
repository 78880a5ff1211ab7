/*
 * Carries the name for a new folder. Equality and hashing use only name and ignore namespace and
 * id.
 */
package com.google.android.appfunctions.schema.common.v1.notes

import java.util.Objects

class CreateFolderParams
constructor(val namespace: String = "", val id: String = "", val name: String) {

  override fun equals(other: Any?): Boolean = other is CreateFolderParams && name == other.name

  override fun hashCode(): Int = Objects.hash(name)
}
