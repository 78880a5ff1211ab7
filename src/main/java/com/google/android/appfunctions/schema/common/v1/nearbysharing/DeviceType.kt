/*
 * Groups lowercase string constants for device types; FindNearbyDevicesParams and NearbyDevice
 * mark their deviceType fields with this annotation.
 */
package com.google.android.appfunctions.schema.common.v1.nearbysharing

/** The type of the device. */
@Retention(AnnotationRetention.SOURCE)
public annotation class DeviceType {
  public companion object {
    public const val PHONE: String = "phone"
    public const val PC: String = "pc"
    public const val TABLET: String = "tablet"
  }
}
