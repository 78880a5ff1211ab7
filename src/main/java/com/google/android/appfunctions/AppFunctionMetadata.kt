package com.google.android.appfunctions

import java.util.Objects

/**
 * Represent metadata for an app function, containing information about the function's
 * signature and properties.
 *
 * @param id The unique identifier of the function
 * @param namespace The namespace of the function
 * @param enabledByDefault Indicates if the function should be enabled by default.
 * @param description A description of the function's behavior in natural language
 * @param parameters List of metadata for each parameter/argument of the function.
 * @param returnType Metadata about the function's return types.
 */
class AppFunctionMetadata(
    val id: String,
    val namespace: String,
    val enabledByDefault: Boolean,
    val description: String,
    val parameters: List<AppFunctionParameterMetadata>,
    val returnType: AppFunctionDataTypeMetadata,
) {
    /**
     * Equality compares every field by value, so two instances built from the same metadata are
     * equal; parameters match only with the same elements in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppFunctionMetadata) return false
        return namespace == other.namespace &&
            id == other.id &&
            enabledByDefault == other.enabledByDefault &&
            description == other.description &&
            parameters == other.parameters &&
            returnType == other.returnType
    }

    /**
     * Hashes exactly the fields equals compares, so equal instances hash alike; change both
     * together or map and set lookups break.
     */
    override fun hashCode(): Int =
        Objects.hash(namespace, id, enabledByDefault, description, parameters, returnType)

    override fun toString(): String =
        "AppFunctionMetadata(namespace='$namespace', id='$id', enabledByDefault=" +
            "$enabledByDefault, description='$description', parameters=$parameters, returnType=" +
            "$returnType)"
}
