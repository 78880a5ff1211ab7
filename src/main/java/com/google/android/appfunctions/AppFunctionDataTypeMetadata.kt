package com.google.android.appfunctions

import java.util.Objects

/**
 * The type of an app function's parameter or return value: [dataType] (3 is a document, whose class
 * is [documentType]), whether it is a list and whether it may be null.
 */
class AppFunctionDataTypeMetadata(
    val id: String,
    val namespace: String,
    val dataType: Int,
    val isList: Boolean,
    val isNullable: Boolean,
    val documentType: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppFunctionDataTypeMetadata) return false
        return namespace == other.namespace &&
            id == other.id &&
            dataType == other.dataType &&
            isList == other.isList &&
            isNullable == other.isNullable &&
            documentType == other.documentType
    }

    override fun hashCode(): Int = Objects.hash(namespace, id, dataType, isList, isNullable, documentType)

    override fun toString(): String =
        "AppFunctionDataTypeMetadata(namespace=$namespace, id=$id, dataType=$dataType, isList=" +
            "$isList, isNullable=$isNullable, documentType=$documentType)"
}
