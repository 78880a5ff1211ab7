package com.google.android.appfunctions

import java.util.Objects

/**
 * Metadata of an AppFunction's parameter.
 *
 * @param id A unique identifier of the parameter.
 * @param namespace The namespace of the parameter.
 * @param name Name of the parameter.
 * @param description A description of the argument's purpose.
 * @param parameterType The data type of the parameter.
 */
class AppFunctionParameterMetadata(
    val id: String,
    val namespace: String,
    val name: String,
    val description: String,
    val parameterType: AppFunctionDataTypeMetadata,
) {
    /**
     * Value equality over all five fields; the nested parameterType must define equals itself for
     * two parameters to match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppFunctionParameterMetadata) return false
        return namespace == other.namespace &&
            id == other.id &&
            name == other.name &&
            description == other.description &&
            parameterType == other.parameterType
    }

    /**
     * Hashes exactly the fields equals compares, so equal parameters hash alike; keep both in
     * step.
     */
    override fun hashCode(): Int = Objects.hash(namespace, id, name, description, parameterType)

    override fun toString(): String =
        "AppFunctionParameterMetadata(namespace=$namespace, id=$id, name=$name" +
            ", description=$description, parameterType=$parameterType)"
}
