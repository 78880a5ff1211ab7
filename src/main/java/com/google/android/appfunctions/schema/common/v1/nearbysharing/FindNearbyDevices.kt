/*
 * Declares the nearby-sharing schema contract for searching devices: given filters such as query,
 * device type, ownership, time limit and count, an implementation returns a list of NearbyDevice
 * entries.
 */
package com.google.android.appfunctions.schema.common.v1.nearbysharing

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Interface to support finding a nearby device. */
@AppFunctionSchemaDefinition(
  category = "nearby_sharing",
  name = "findNearbyDevices",
  version = 1,
)
public interface FindNearbyDevices {
  public suspend fun findNearbyDevices(
    context: AppFunctionContext,
    params: FindNearbyDevicesParams,
  ): List<NearbyDevice>
}
