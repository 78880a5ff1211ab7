package com.google.android.appfunctions.schema.common.v1.navigation

import java.util.Objects

/**
 * Represents detailed information about a location.
 *
 * Equality and hash code only consider [address] and [latLng].
 *
 * @property namespace The namespace identifier.
 * @property id The unique identifier for this instance.
 * @property address The address of the location, in a human-readable representation.
 * @property latLng The geographical coordinates of the location.
 */
class LocationInfo(
  val namespace: String = "",
  val id: String = "",
  val address: String? = null,
  val latLng: LatLng? = null,
) {
  /**
   * Two infos with a null address and a null latLng are equal. The latLng comparison ignores the
   * coordinate's own namespace and id.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is LocationInfo) return false
    return address == other.address && latLng == other.latLng
  }

  override fun hashCode(): Int = Objects.hash(address, latLng)
}
