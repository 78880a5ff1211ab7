package com.google.android.appfunctions.schema.common.v1.music

/** Parameters for creating a personal playlist named [title] holding the music items [itemIds]. */
class CreatePersonalPlaylistParams(
  val namespace: String = "",
  val id: String = "",
  val title: String,
  val itemIds: List<String> = emptyList(),
)
