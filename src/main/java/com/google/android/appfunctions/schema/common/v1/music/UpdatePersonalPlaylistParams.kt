package com.google.android.appfunctions.schema.common.v1.music

import com.google.android.appfunctions.schema.common.v1.types.SetStringField
import com.google.android.appfunctions.schema.common.v1.types.SetStringListField

/** Parameters for updating the playlist [playlistId]; a field left null is not changed. */
class UpdatePersonalPlaylistParams(
  val namespace: String = "",
  val id: String = "",
  val playlistId: String,
  val title: SetStringField? = null,
  val itemIds: SetStringListField? = null,
)
