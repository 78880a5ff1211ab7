package com.google.android.appfunctions.schema.agent

import com.google.android.appfunctions.AppFunctionMetadata
import com.google.android.appfunctions.internal.utils.findImpl
import com.google.android.appfunctions.schema.agent.internal.SchemaFunctionInventory

/**
 * Provides utility functions for the agents to extract data from functions defined in the
 * AppFunctions schema.
 */
class SchemaFunctionManager
internal constructor(private val schemaFunctionInventory: SchemaFunctionInventory) {
  /**
   * Retrieves metadata about a function defined in the AppFunction schema. If function does not
   * exist, null is returned.
   *
   * @param request get schema metadata request.
   * @return the metadata about the AppFunction schema.
   */
  fun getSchemaAppFunctionMetadata(
    request: GetSchemaAppFunctionMetadataRequest,
  ): AppFunctionMetadata? {
    // A match needs category, schema name and version all equal; the same name with another
    // version is a different key.
    val key =
      SchemaFunctionInventory.SchemaFunctionKey(
        request.category,
        request.schemaName,
        request.schemaVersion,
      )

    // Null when the inventory has no entry for this key.
    return schemaFunctionInventory.getSchemaFunctionMap()[key]
  }

  companion object {
    @Volatile private var instance: SchemaFunctionManager? = null

    @JvmStatic
    fun getInstance(): SchemaFunctionManager {
      // Double-checked locking: this first check skips the lock once the instance exists.
      if (instance == null) {
        synchronized(this) {
          // Checked again inside the lock so two racing threads cannot both call findImpl and
          // build separate managers.
          if (instance == null) {
            val schemaFunctionInventory = findImpl(SchemaFunctionInventory::class.java)
            instance = SchemaFunctionManager(schemaFunctionInventory)
          }
        }
      }
      // Never null here; the lock above assigned it if it was unset.
      return instance!!
    }
  }
}
