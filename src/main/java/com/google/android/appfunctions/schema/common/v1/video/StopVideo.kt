package com.google.android.appfunctions.schema.common.v1.video

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/**
 *  Controls the playback of a video
 *
 */
@AppFunctionSchemaDefinition(category = "video", name = "stopVideo", version = 1)
interface StopVideo {

  /**
   *  Instructs the system to stop video playback.
   *
   * @param context App function context.
   */
  suspend fun stopVideo(context: AppFunctionContext)
}
