/*
 * Holds the target device id and the file URIs to send to it.
 */
package com.google.android.appfunctions.schema.common.v1.nearbysharing

import com.google.android.appfunctions.schema.common.v1.types.Uri

public class ShareFilesToNearbyDeviceParams(
  public val namespace: String = "",
  public val id: String = "",
  /** The unique ID of the target device. */
  public val targetDeviceId: String,
  /** The files to share. */
  public val files: List<Uri> = listOf(),
) {

  /**
   * Compares only targetDeviceId and files, leaving out namespace and id; list equality depends on
   * order, so the same files in another order are unequal.
   */
  public override fun equals(other: Any?): Boolean =
    other is ShareFilesToNearbyDeviceParams &&
      targetDeviceId == other.targetDeviceId &&
      files == other.files

  /**
   * Hashes the same two fields that equals compares, so equal params also have equal hashes.
   */
  public override fun hashCode(): Int = java.util.Objects.hash(targetDeviceId, files)
}
