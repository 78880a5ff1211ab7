package com.google.android.appfunctions.schema.common.v1.video

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/**
 * Provides functionality to retrieve video transcript for given video items.
 *
 */
@AppFunctionSchemaDefinition(category = "video", name = "getTranscripts", version = 1)
interface GetTranscripts {

  /**
   * Retrieves the transcripts associated with the specified video items.
   *
   * For each video ID provided, this function fetches its corresponding transcript.
   *
   * Example: "Can you get the transcript for the video with ID 'abc'?"
   *
   * @param context App function context.
   * @param ids A list of video IDs for which to retrieve the transcripts.
   * @return A list of Transcript objects.
   */
  suspend fun getTranscripts(context: AppFunctionContext, ids: List<String>): List<Transcript>
}
