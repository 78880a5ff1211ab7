package com.google.android.appfunctions.schema.common.v1.nearbysharing

/**
 * maxCount has no default and no range check, so zero or negative values reach the implementation
 * unchanged.
 */
public class FindNearbyDevicesParams(
  public val namespace: String = "",
  public val id: String = "",
  /** The user query for the nearby device. Optional. */
  public val query: String? = null,
  /** The type of a device. */
  @DeviceType public val deviceType: String? = null,
  /** Whether the device is from the same user. */
  public val isMyDevice: Boolean? = null,
  /** The max search time allowed. Optional. */
  public val maxSearchTimeMillis: Long? = null,
  /** The max number of devices' result to search for. */
  public val maxCount: Int,
) {

  /**
   * namespace and id are left out of equality. A null optional filter equals only another null.
   */
  public override fun equals(other: Any?): Boolean =
    other is FindNearbyDevicesParams &&
      query == other.query &&
      deviceType == other.deviceType &&
      isMyDevice == other.isMyDevice &&
      maxSearchTimeMillis == other.maxSearchTimeMillis &&
      maxCount == other.maxCount

  public override fun hashCode(): Int =
    java.util.Objects.hash(query, deviceType, isMyDevice, maxSearchTimeMillis, maxCount)
}
