package com.google.android.appfunctions.schema.common.v1.video

import android.app.PendingIntent
import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/**
 * Controls the playback of a video
 *
 */
@AppFunctionSchemaDefinition(category = "video", name = "playVideo", version = 1)
interface PlayVideo {

  /**
   * Instructs the system to play the specified video item.
   *
   * Example: "Play 'Moon Landing' video", "Let's watch Moon Landing video".
   *
   * @param context App function context.
   * @param id The unique identifier of the video to play.
   * @return The PendingIntent that can be sent to launch the video playback screen.
   */
  suspend fun playVideo(context: AppFunctionContext, id: String): PendingIntent
}
