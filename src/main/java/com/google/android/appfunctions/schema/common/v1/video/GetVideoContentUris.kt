package com.google.android.appfunctions.schema.common.v1.video

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition
import com.google.android.appfunctions.schema.common.v1.types.Uri

/**
 * Provides functionality to retrieve video content URIs from a video application.
 *
 */
@AppFunctionSchemaDefinition(category = "video", name = "getVideoContentUris", version = 1)
interface GetVideoContentUris {

  /**
   * Retrieves the content URIs for the specified video items.
   *
   * For each provided video ID, this function returns the corresponding content URI. If a video
   * ID does not have a corresponding URI or is not found, the returned list will contain a `null`
   * entry at that position.
   *
   * Example: "Let's watch the 'Android Emulator Demo' video, then let's watch 'Java vs Kotlin'".
   *
   * @param context App function context.
   * @param ids A list of video IDs for which to retrieve the content URIs.
   * @return A list of Uri objects, where each element corresponds to a video ID in the input list. The
   *   element will be null if the URI is not available for that video ID.
   */
  suspend fun getVideoContentUris(context: AppFunctionContext, ids: List<String>): List<Uri?>
}
