/*
 * Declares camera takePhoto at version 1, a suspending call given TakePhotoParams, whose optional
 * delay is in seconds, that returns a PendingIntent.
 */
package com.google.android.appfunctions.schema.common.v1.camera

import android.app.PendingIntent
import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

@AppFunctionSchemaDefinition(category = "camera", name = "takePhoto", version = 1)
public interface TakePhoto {

  suspend fun takePhoto(context: AppFunctionContext, params: TakePhotoParams): PendingIntent
}
