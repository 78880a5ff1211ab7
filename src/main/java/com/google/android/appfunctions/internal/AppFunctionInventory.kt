package com.google.android.appfunctions.internal

import com.google.android.appfunctions.AppFunctionMetadata

/**
 * An aggregator that manages a collection of AppFunction metadata.
 *
 * This interface provides access to all AppFunctions metadata of this app.
 */
interface AppFunctionInventory {
  /** A map of [Function] to its corresponding [AppFunctionMetadata]. */
  val functionToMetadataMap: Map<Function<Any>, AppFunctionMetadata>
}
