package com.google.android.appfunctions.schema.common.v1.nearbysharing

/** Represents a Nearby device. */
public class NearbyDevice(
  public val namespace: String = "",
  public val id: String = "",
  /** The unique ID of a nearby device. */
  public val nearbyDeviceId: String,
  /** The user-facing name of the device. */
  public val deviceName: String,
  /** The type of a device. */
  @DeviceType public val deviceType: String? = null,
  /** Whether the device is from the same user. */
  public val isMyDevice: Boolean? = null,
) {

  /**
   * Equality covers the device fields but not namespace or id. The same nearbyDeviceId with a
   * different deviceName is unequal.
   */
  public override fun equals(other: Any?): Boolean =
    other is NearbyDevice &&
      nearbyDeviceId == other.nearbyDeviceId &&
      deviceName == other.deviceName &&
      deviceType == other.deviceType &&
      isMyDevice == other.isMyDevice

  /**
   * Hashes the same four fields equals compares.
   */
  public override fun hashCode(): Int =
    java.util.Objects.hash(nearbyDeviceId, deviceName, deviceType, isMyDevice)
}
