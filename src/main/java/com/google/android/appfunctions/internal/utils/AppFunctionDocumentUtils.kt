/*
 * Converts values between plain Kotlin objects and AppFunctionDocument properties, choosing the
 * property kind by an integer data type code. On the write side, a single result is wrapped in a
 * one-element list, cast to the matching primitive or object array, and stored under the
 * "androidAppfunctionsReturnValue" key; a null result becomes the EMPTY document. On the read
 * side, the property at a path is fetched as an array of the requested kind and turned into a
 * list, and the single-value getter requires that list to hold exactly one element. Codes 9 to 11
 * can only be written, and code 0 always yields an empty document.
 */
@file:JvmName("AppFunctionDocumentUtils")

package com.google.android.appfunctions.internal.utils

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.graphics.Bitmap
import android.widget.RemoteViews
import androidx.appsearch.exceptions.AppSearchException
import com.google.android.appfunctions.AppFunctionDocument
import com.google.android.appfunctions.appFunctionDocument

/** Builds an [AppFunctionDocument] using the given [functionResultType] and an [result] object. */
@SuppressLint("NewApi")
internal fun unsafeBuildResultDocumentByType(
    functionResultType: Int,
    result: Any?
): AppFunctionDocument {
    // A null result returns EMPTY before wrapping, so listOf never receives null here; for
    // example, the value 5 with type 7 becomes listOf(5) and is stored as a one-element IntArray.
    if (result == null) {
        return AppFunctionDocument.EMPTY
    }
    return unsafeBuildListResultDocumentByType(functionResultType, listOf(result))
}

/** Builds an [AppFunctionDocument] using the given [functionResultType] and an [result] list. */
@SuppressLint("NewApi")
internal fun unsafeBuildListResultDocumentByType(
    functionResultType: Int,
    result: List<Any?>?,
): AppFunctionDocument {
    if (result == null) {
        return AppFunctionDocument.EMPTY
    }

    // Casting runs before the when below, so a wrong element type or an unsupported code already
    // throws from the helper, and the else branch here is not reached for codes the helper
    // rejects.
    val typedArray = unsafeCastResultValuesToTypedArray(functionResultType, result)
    return when (functionResultType) {
        // The empty list the helper produced for code 0 is ignored and EMPTY is returned.
        0 ->
            AppFunctionDocument.EMPTY
        1 ->
            appFunctionDocument {
                setBooleanArray("androidAppfunctionsReturnValue", typedArray as BooleanArray)
            }
        2 ->
            appFunctionDocument {
                setBytesArray("androidAppfunctionsReturnValue", typedArray as Array<ByteArray>)
            }
        3 ->
            appFunctionDocument {
                setDocumentArray(
                    "androidAppfunctionsReturnValue",
                    typedArray as Array<AppFunctionDocument>
                )
            }
        4 ->
            appFunctionDocument {
                setDoubleArray("androidAppfunctionsReturnValue", typedArray as DoubleArray)
            }
        5 ->
            appFunctionDocument {
                setFloatArray("androidAppfunctionsReturnValue", typedArray as FloatArray)
            }
        6 ->
            appFunctionDocument {
                setLongArray("androidAppfunctionsReturnValue", typedArray as LongArray)
            }
        7 ->
            appFunctionDocument {
                setIntArray("androidAppfunctionsReturnValue", typedArray as IntArray)
            }
        8 ->
            appFunctionDocument {
                setStringArray("androidAppfunctionsReturnValue", typedArray as Array<String>)
            }
        9 -> {
            // singleOrNull gives null both for an empty array and for two or more elements, so
            // requireNotNull throws IllegalArgumentException unless exactly one pending intent was
            // supplied; calls through unsafeBuildResultDocumentByType always pass one.
            val singleTypedArray = requireNotNull((typedArray as Array<PendingIntent>).singleOrNull()) {
                "Only one pending intent can be returned. But ${typedArray.size} were provided."
            }
            appFunctionDocument {
                setPendingIntent("androidAppfunctionsReturnValue", singleTypedArray)
            }
        }
        10 -> {
            // Same exactly-one rule as the pending intent case, applied to RemoteViews.
            val singleTypedArray = requireNotNull((typedArray as Array<RemoteViews>).singleOrNull()) {
                "Only one remote view can be returned. But ${typedArray.size} were provided."
            }
            appFunctionDocument {
                setRemoteViews("androidAppfunctionsReturnValue", singleTypedArray)
            }
        }
        11 -> {
            // Same exactly-one rule, applied to Bitmap.
            val singleTypedArray = requireNotNull((typedArray as Array<Bitmap>).singleOrNull()) {
                "Only one bitmap can be returned. But ${typedArray.size} were provided."
            }
            appFunctionDocument {
                setBitmap("androidAppfunctionsReturnValue", singleTypedArray)
            }
        }
        else -> throw IllegalArgumentException("Unsupported AppFunctionDataType: $functionResultType")
    }
}

/**
 * Casts a list of values into a typed array for the given [dataType].
 *
 * Throws a [ClassCastException] if the values could not be casted.
 */
private fun unsafeCastResultValuesToTypedArray(
    dataType: Int,
    valueList: List<Any?>,
): Any {
    return when (dataType) {
        // Code 0 yields a list rather than an array, which the caller discards.
        0 -> emptyList<Any>()
        // The list cast is unchecked because of type erasure, so a wrong element type only
        // surfaces as a ClassCastException when the conversion unboxes or reads an element.
        1 -> (valueList as List<Boolean>).toBooleanArray()
        2 -> (valueList as List<ByteArray>).toTypedArray()
        3 -> {
            buildList {
                for (value in valueList) {
                    // Each element is converted through fromDocumentClass, and a null element
                    // fails with NullPointerException from the non-null assertion.
                    add(AppFunctionDocument.fromDocumentClass(value!!))
                }
            }
                .toTypedArray()
        }
        4 -> (valueList as List<Double>).toDoubleArray()
        5 -> (valueList as List<Float>).toFloatArray()
        6 -> (valueList as List<Long>).toLongArray()
        7 -> (valueList as List<Int>).toIntArray()
        8 -> (valueList as List<String>).toTypedArray()
        9 -> (valueList as List<PendingIntent>).toTypedArray()
        10 -> (valueList as List<RemoteViews>).toTypedArray()
        11 -> (valueList as List<Bitmap>).toTypedArray()
        else -> throw IllegalArgumentException("Unsupported AppFunctionDataType: $dataType")
    }
}

/**
 * Gets a property from an [AppFunctionDocument] using the given [path].
 *
 * The property must hold exactly one element.
 */
@Throws(AppSearchException::class)
internal fun AppFunctionDocument.unsafeGetProperty(
    path: String,
    type: Int,
    documentClass: Class<*>? = null,
): Any? {
    // documentClass is passed through unchanged because only document properties need it.
    val list: List<Any>? = unsafeGetPropertyList(path, type, documentClass)
    return when (list) {
        null -> null
        else -> {
            // A missing property returns null, but any present list whose size is not one,
            // including an empty list, throws IllegalArgumentException.
            require(list.size == 1) {
                "Properties under [$path] contains more than one element"
            }
            list.first()
        }
    }
}

/**
 * Gets a list of properties from an [AppFunctionDocument] using the given [path].
 *
 * A [documentClass] is required when reading document properties.
 */
@Throws(AppSearchException::class)
internal fun AppFunctionDocument.unsafeGetPropertyList(
    path: String,
    type: Int,
    documentClass: Class<*>? = null
): List<Any>? {
    val list = when (type) {
        1 -> getBooleanArray(path)?.toList()
        2 -> getBytesArray(path)?.toList()
        // The check runs once per element, so an absent or empty document array returns null or an
        // empty list even when documentClass is null.
        3 -> getDocumentArray(path)?.map {
            check(
                documentClass != null
            ) { "Require document class when getting document property" }
            it.toDocumentClass(
                documentClass
            )
        }
        4 -> getDoubleArray(path)?.toList()
        5 -> getFloatArray(path)?.toList()
        6 -> getLongArray(path)?.toList()
        7 -> getIntArray(path)?.toList()
        8 -> getStringArray(path)?.toList()
        else -> error("Unsupported data type $type")
    }
    return when (list) {
        null -> null
        else -> list
    }
}
