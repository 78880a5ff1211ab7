package com.google.android.appfunctions.internal

import com.google.android.appfunctions.AppFunctionMetadata

/**
 * Aggregates multiple [AppFunctionInventory]s into a single one.
 *
 * This class implements [AppFunctionInventory] and combines the function metadata from all provided
 * inventories into a single map.
 */
class AggregateAppFunctionInventory(
  /** The registry of [AppFunctionInventory]s to aggregate. */
  private val classRegistry: ClassRegistry<AppFunctionInventory>,
) : AppFunctionInventory {

  override val functionToMetadataMap:
    Map<Function<Any>, AppFunctionMetadata> by lazy {
      // reduce throws if no inventory is registered. On duplicate function keys, the later
      // inventory's metadata wins. This runs once, on first access.
      classRegistry.registered.map { it.functionToMetadataMap }.reduce { acc, map -> acc + map }
    }
}
