package com.google.android.appfunctions.schema.common.v1.music

import com.google.android.appfunctions.schema.common.v1.types.Date
import com.google.android.appfunctions.schema.common.v1.types.Uri

/** A song, album, playlist or other music item of [type]. */
class MusicItem(
  val namespace: String = "",
  val id: String = "",
  val type: String,
  val deeplink: Uri? = null,
  val title: String? = null,
  val artistNames: List<String> = emptyList(),
  val publishDate: Date? = null,
  val lengthInSeconds: Long? = null,
  val description: String? = null,
  val thumbnail: Uri? = null,
  val childMusicItemIds: List<String> = emptyList(),
)
