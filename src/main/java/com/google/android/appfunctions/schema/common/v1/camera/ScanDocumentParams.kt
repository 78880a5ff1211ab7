/*
 * Holds only namespace and id, and neither is compared, so every instance equals any other and
 * Objects.hash() gives 1.
 */
package com.google.android.appfunctions.schema.common.v1.camera

import java.util.Objects

public class ScanDocumentParams(
  public val namespace: String = "",
  public val id: String = "",
) {

  override fun equals(other: Any?): Boolean {
    return other is ScanDocumentParams
  }

  override fun hashCode(): Int {
    return Objects.hash()
  }
}
