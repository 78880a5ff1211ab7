package com.google.android.appfunctions.schema.common.v1.files

import java.util.Objects

/**
 * Parameters for finding files matching specific criteria.
 *
 * @property namespace The namespace to which this type belongs, if known.
 * @property id A unique identifier when referring to this object.
 * @property query Optional query to the file search. This is a natural language query to be used to
 *   interrogate an automated file search agent. If empty or null, then the most relevant recently
 *   used files will be returned.
 * @property fileType The type of file to return matches from. Values are from [FileType].
 * @property maxCount The maximum number of files to return.
 */
class FindFilesParams(
  val namespace: String = "",
  val id: String = "",
  val query: String? = null,
  val fileType: String? = null,
  val maxCount: Int,
) {
  /**
   * Ignores namespace and id. A null query and an empty query are unequal here. maxCount has no
   * default and no range check, so 0 or a negative value is kept as given.
   */
  override fun equals(other: Any?): Boolean =
    other is FindFilesParams &&
      query == other.query &&
      fileType == other.fileType &&
      maxCount == other.maxCount

  override fun hashCode(): Int = Objects.hash(query, fileType, maxCount)
}
