package com.google.android.appfunctions.schema.agent.internal

import com.google.android.appfunctions.AppFunctionMetadata

/** The compile-time generated list of the functions that implement a schema, keyed by schema. */
interface SchemaFunctionInventory {
  fun getSchemaFunctionMap(): Map<SchemaFunctionKey, AppFunctionMetadata>

  /** A schema function: its category, schema name and schema version. */
  data class SchemaFunctionKey(val category: String, val schemaName: String, val schemaVersion: Int)
}
