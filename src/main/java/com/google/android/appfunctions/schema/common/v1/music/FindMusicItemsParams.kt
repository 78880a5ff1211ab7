package com.google.android.appfunctions.schema.common.v1.music

/** Parameters for finding at most [maxCount] music items of [type] that match [query]. */
class FindMusicItemsParams(
  val namespace: String = "",
  val id: String = "",
  val query: String? = null,
  val type: String? = null,
  val maxCount: Int,
)
