package com.google.android.appfunctions.schema.common.v1.video

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/**
 * Provides search capabilities for videos in a video application
 *
 */
@AppFunctionSchemaDefinition(category = "video", name = "findVideos", version = 1)
interface FindVideos {

  /**
   * Finds videos available on a video application.
   *
   * Searches the video application using a natural language query to return matching videos.
   * Returns a list of VideoItem objects that can be used as context for other AppFunctions or
   * directly presented to the user to choose a video to play.
   *
   * Example usage: "find videos about Jetpack Compose" "/video/findVideos" params: { "query":
   * "Jetpack Compose", "maxCount": 5 }
   *
   * @param context App function context.
   * @param params Search parameters for finding videos.
   * @return List<VideoItem> containing the video search results.
   */
  suspend fun findVideos(context: AppFunctionContext, params: FindVideosParams): List<VideoItem>
}
