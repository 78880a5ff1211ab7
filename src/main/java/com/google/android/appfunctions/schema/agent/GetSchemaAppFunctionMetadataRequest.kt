package com.google.android.appfunctions.schema.agent

import java.util.Objects

/**
 * Class representing the request to get metadata about a function defined in the AppFunction
 * schema.
 *
 * @property category The category of the function as defined by AppFunctionSchemaDefinition.
 * @property schemaName The name of the schema as defined by AppFunctionSchemaDefinition.
 * @property schemaVersion The version of the schema as defined by AppFunctionSchemaDefinition.
 */
class GetSchemaAppFunctionMetadataRequest(
    val category: String,
    val schemaName: String,
    val schemaVersion: Int,
) {
    /**
     * Equality compares all three fields, the same ones SchemaFunctionManager turns into its
     * lookup key, so equal requests always find the same metadata.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetSchemaAppFunctionMetadataRequest) return false
        return this.category == other.category &&
            this.schemaName == other.schemaName &&
            this.schemaVersion == other.schemaVersion
    }

    /**
     * Hashes exactly the fields compared in equals, so equal requests land in the same hash
     * bucket.
     */
    override fun hashCode(): Int = Objects.hash(category, schemaName, schemaVersion)

    override fun toString(): String =
        "GetSchemaAppFunctionMetadataRequest(category='$category', schemaName='$schemaName', schemaVersion=$schemaVersion)"
}
