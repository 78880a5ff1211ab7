/*
 * Declares the nearby-sharing schema contract for sending a list of file URIs to one device, named
 * by its id.
 */
package com.google.android.appfunctions.schema.common.v1.nearbysharing

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Interface to support sharing files to nearby device. */
@AppFunctionSchemaDefinition(
  category = "nearby_sharing",
  name = "shareFilesToNearbyDevice",
  version = 1,
)
public interface ShareFilesToNearbyDevice {
  /**
   * Returns no value, so the caller learns only that the suspend call finished.
   */
  public suspend fun shareFilesToNearbyDevice(
    context: AppFunctionContext,
    params: ShareFilesToNearbyDeviceParams,
  )
}
