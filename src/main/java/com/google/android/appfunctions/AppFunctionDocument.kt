package com.google.android.appfunctions

import android.app.PendingIntent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.widget.RemoteViews
import androidx.appsearch.exceptions.AppSearchException
import kotlin.reflect.KClass
import androidx.appsearch.app.GenericDocument as SearchDocument

/**
 * A class represents AppFunction Document.
 *
 * Document is a data blob to exchange structured data between the caller and the callee of an app
 * function. The types of values that might be associated with a given property is defined by the
 * [schema type][schemaType].
 */
class AppFunctionDocument
/**
 * A document pairs a SearchDocument, which holds typed properties, with a Bundle of extras. The
 * extras hold values that cannot be properties, and the extras of nested documents.
 */
internal constructor(
    internal val genericDocument: SearchDocument,
    internal val extras: Bundle,
) {
    // Returns null when the key holds nothing. A stored value of another type raises
    // ClassCastException, which is rethrown as IllegalArgumentException with the key in the
    // message, so asking for the wrong type fails and does not return null.
    private fun <T : Any> unsafeGetProperty(key: String, arrayClass: Class<T>): T? {
        return try {
            genericDocument.getProperty(key)?.let { arrayClass.cast(it) }
        } catch (e: ClassCastException) {
            throw IllegalArgumentException(
                "Find the property under [$key]. But the data type does not matched with the " +
                    "request.",
                e
            )
        }
    }

    /** Returns String value for the `key` or `null` if no such a value was set. */
    fun getString(key: String): String? {
        // The single-value getters share these rules: null if the key is absent, null for an empty
        // array, and IllegalArgumentException if there is more than one element. A key set with
        // setStringArray and two values cannot be read back with getString.
        val stringArray = getStringArray(key) ?: return null
        if (stringArray.size > 1) {
            throw IllegalArgumentException("Properties under [$key] contains more than one element")
        }
        return stringArray.firstOrNull()
    }

    /** Returns `ByteArray` value for the `key` or `null` if no such a value was set. */
    fun getBytes(key: String): ByteArray? {
        val bytesArray = getBytesArray(key) ?: return null
        if (bytesArray.size > 1) {
            throw IllegalArgumentException("Properties under [$key] contains more than one element")
        }
        return bytesArray.firstOrNull()
    }

    /** Returns `AppFunctionDocument` value for the `key` or `null` if no such a value was set. */
    fun getDocument(key: String): AppFunctionDocument? {
        val documentArray = getDocumentArray(key) ?: return null
        if (documentArray.size > 1) {
            throw IllegalArgumentException("Properties under [$key] contains more than one element")
        }
        return documentArray.firstOrNull()
    }

    /** Returns `Bitmap` value for the `key` or `null` if no such value was set. */
    fun getBitmap(key: String): Bitmap? =
        if (key == "androidAppfunctionsReturnValue") {
            // The typed getParcelable overload exists only from API 33. Older releases must use
            // the deprecated untyped call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getParcelable(extrasKey(key), Bitmap::class.java)
            } else {
                @Suppress("DEPRECATION") extras.getParcelable(extrasKey(key))
            }
        } else {
            // A key other than the return-value key throws rather than returning null, even if the
            // extras hold something under it.
            throw IllegalArgumentException("Bitmap property is only allowed as return value.")
        }

    /**
     * Returns `PendingIntent` value for the `key` or `null` if no such value was set.
     *
     * PendingIntent is only allowed as return value of AppFunction.
     */
    fun getPendingIntent(key: String): PendingIntent? =
        if (key == "androidAppfunctionsReturnValue") {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getParcelable(extrasKey(key), PendingIntent::class.java)
            } else {
                @Suppress("DEPRECATION") extras.getParcelable(extrasKey(key))
            }
        } else {
            throw IllegalArgumentException(
                "PendingIntent property is only allowed as return value."
            )
        }

    /**
     * Returns `RemoteViews` value for the `key` or `null` if no such value was set.
     *
     * RemoteViews is only allowed as return value of AppFunction.
     */
    @AppFunctionExperimental
    fun getRemoteViews(key: String): RemoteViews? =
        if (key == "androidAppfunctionsReturnValue") {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getParcelable(extrasKey(key), RemoteViews::class.java)
            } else {
                @Suppress("DEPRECATION") extras.getParcelable(extrasKey(key))
            }
        } else {
            throw IllegalArgumentException(
                "RemoteView property is only allowed as return value."
            )
        }

    /** Returns the id of this `AppFunctionDocument`. */
    val id: String
        get() = genericDocument.id

    /** Returns schema type for this `AppFunctionDocument`. */
    val schemaType: String
        get() = genericDocument.schemaType

    /** Returns boolean value for the `key` or `null` if no such a value was set. */
    fun getBoolean(key: String): Boolean? {
        val booleanArray = getBooleanArray(key) ?: return null
        if (booleanArray.size > 1) {
            throw IllegalArgumentException("Properties under [$key] contains more than one element")
        }
        return booleanArray.firstOrNull()
    }

    /** Returns `long` value for the `key` or `null` if no such a value was set. */
    fun getLong(key: String): Long? {
        val longArray = getLongArray(key) ?: return null
        if (longArray.size > 1) {
            throw IllegalArgumentException("Properties under [$key] contains more than one element")
        }
        return longArray.firstOrNull()
    }

    /** Returns `int` value for the `key` or `null` if no such a value was set. */
    fun getInt(key: String): Int? {
        // Ints are stored as longs, so the key may hold a long that was set directly. toInt keeps
        // the low 32 bits, so 4294967297L comes back as 1.
        val intArray = getIntArray(key) ?: return null
        if (intArray.size > 1) {
            throw IllegalArgumentException("Properties under [$key] contains more than one element")
        }
        return intArray.firstOrNull()
    }

    /** Returns `double` value for the `key` or `null` if no such a value was set. */
    fun getDouble(key: String): Double? {
        val doubleArray = getDoubleArray(key) ?: return null
        if (doubleArray.size > 1) {
            throw IllegalArgumentException("Properties under [$key] contains more than one element")
        }
        return doubleArray.firstOrNull()
    }

    /** Returns `float` value for the `key` or `null` if no such a value was set. */
    fun getFloat(key: String): Float? {
        // Floats are stored as doubles and narrowed here. A stored 1e40 comes back as
        // Float.POSITIVE_INFINITY.
        val floatArray = getFloatArray(key) ?: return null
        if (floatArray.size > 1) {
            throw IllegalArgumentException("Properties under [$key] contains more than one element")
        }
        return floatArray.firstOrNull()
    }

    /** Returns a `String` array from the specified `key`. */
    fun getStringArray(key: String): Array<String>? = unsafeGetProperty(key, Array<String>::class.java)

    /** Returns a `ByteArray` array from the specified `key`. */
    fun getBytesArray(key: String): Array<ByteArray>? = unsafeGetProperty(key, Array<ByteArray>::class.java)

    /** Returns a `booleanArray` from the specified `key`. */
    fun getBooleanArray(key: String): BooleanArray? = unsafeGetProperty(key, BooleanArray::class.java)

    /** Returns a `longArray` from the specified `key`. */
    fun getLongArray(key: String): LongArray? = unsafeGetProperty(key, LongArray::class.java)

    /** Returns an `intArray` from the specified `key`. */
    fun getIntArray(key: String): IntArray? = getLongArray(key)?.map { it.toInt() }?.toIntArray()

    /** Returns a `doubleArray` from the specified `key`. */
    fun getDoubleArray(key: String): DoubleArray? = unsafeGetProperty(key, DoubleArray::class.java)

    /** Returns a `floatArray` from the specified `key`. */
    fun getFloatArray(key: String): FloatArray? =
        getDoubleArray(key)?.map { it.toFloat() }?.toFloatArray()

    /** Returns a `AppFunctionDocument` array from the specified `key`. */
    fun getDocumentArray(key: String): Array<AppFunctionDocument>? =
        unsafeGetProperty(key, Array<SearchDocument>::class.java)?.mapIndexed { index, document ->
            val bundle = extras.getBundle(extrasKey(key, index)) ?: Bundle.EMPTY
            // Extras for element i are read from "property/<key>[i]". Elements stored without
            // extras get Bundle.EMPTY, so every nested document has a non-null extras bundle.
            AppFunctionDocument(document, bundle)
        }?.toTypedArray()

    /** Converts this document into an instance of the given document class. */
    @Suppress("BanUncheckedReflection")
    @Throws(AppSearchException::class)
    fun <T : Any> toDocumentClass(kClass: KClass<T>): T =
        toDocumentClass(kClass.java)

    override fun toString(): String {
        return "AppFunctionDocument(genericDocument=$genericDocument, extras=$extras)"
    }

    /** Converts this document into an instance of the given document class. */
    @Suppress("BanUncheckedReflection")
    @Throws(AppSearchException::class)
    fun <T : Any> toDocumentClass(clazz: Class<T>): T =
        genericDocument.toDocumentClass(clazz)

    /** Builder for [AppFunctionDocument] objects. */
    class Builder {
        // Id and schema type are empty until setId and setSchemaType are called.
        private val genericDocumentBuilder: SearchDocument.Builder<SearchDocument.Builder<*>> =
            SearchDocument.Builder("", "", "")
        private val extrasBuilder: Bundle = Bundle()

        /** Builds a [AppFunctionDocument] objects. */
        fun build(): AppFunctionDocument =
            AppFunctionDocument(
                genericDocument = genericDocumentBuilder.build(),
                extras = Bundle(extrasBuilder),
            )

        /** Sets a String value for the `key`. */
        fun setString(key: String, value: String) = apply { genericDocumentBuilder.setPropertyString(key, value) }

        /** Sets multiple String values for the `key`. */
        fun setStringArray(key: String, value: Array<String>) =
            apply { genericDocumentBuilder.setPropertyString(key, *value) }

        /** Sets a `ByteArray` value for the `key`. */
        fun setBytes(key: String, value: ByteArray) = apply { genericDocumentBuilder.setPropertyBytes(key, value) }

        /** Sets multiple `ByteArray` values for the `key`. */
        fun setBytesArray(key: String, value: Array<ByteArray>) = apply { genericDocumentBuilder.setPropertyBytes(key, *value) }

        /**
         * Sets a `Bitmap` value for the `key`.
         *
         * Bitmap values are only allowed to set for the return value property.
         */
        fun setBitmap(key: String, value: Bitmap) = apply {
            if (key != "androidAppfunctionsReturnValue") {
                throw IllegalArgumentException("Bitmap property is only allowed as return value.")
            }
            // Bitmap, PendingIntent and RemoteViews are not document properties. They live only in
            // extras under "property/androidAppfunctionsReturnValue" and are invisible to
            // genericDocument.
            extrasBuilder.putParcelable(extrasKey(key), value.asShared())
        }

        /**
         * Sets a `PendingIntent` value for the `key`.
         *
         * PendingIntent values are only allowed to set for the return value property.
         */
        fun setPendingIntent(key: String, value: PendingIntent) = apply {
            if (key != "androidAppfunctionsReturnValue") {
                throw IllegalArgumentException(
                    "PendingIntent property is only allowed as return value."
                )
            }
            extrasBuilder.putParcelable(extrasKey(key), value)
        }

        /**
         * Sets a `RemoteViews` value for the `key`.
         *
         * RemoteViews are only allowed to set for the return value property.
         */
        @AppFunctionExperimental
        fun setRemoteViews(key: String, value: RemoteViews) = apply {
            if (key != "androidAppfunctionsReturnValue") {
                throw IllegalArgumentException(
                    "RemoteView property is only allowed as return value."
                )
            }
            extrasBuilder.putParcelable(extrasKey(key), value)
        }

        /** Sets the app function document's id. */
        fun setId(id: String) = apply { genericDocumentBuilder.setId(id) }

        /** Sets the app function document's schema type. */
        fun setSchemaType(schemaType: String) = apply {
            genericDocumentBuilder.setSchemaType(schemaType)
        }

        /** Sets a long value for the `key`. */
        fun setLong(key: String, value: Long) = apply { genericDocumentBuilder.setPropertyLong(key, value) }

        /** Sets multiple long values for the `key`. */
        fun setLongArray(key: String, value: LongArray) = apply { genericDocumentBuilder.setPropertyLong(key, *value) }

        /** Sets an int value for the `key`. */
        fun setInt(key: String, value: Int) = apply {
            // Stored as a long, so getLong on the same key also works: setInt(k, 5) reads back as
            // 5L.
            genericDocumentBuilder.setPropertyLong(key, value.toLong())
        }

        /** Sets multiple int values for the `key`. */
        fun setIntArray(key: String, value: IntArray) =
            apply { genericDocumentBuilder.setPropertyLong(key, *value.map { it.toLong() }.toLongArray()) }

        /** Sets a double value for the `key`. */
        fun setDouble(key: String, value: Double) = apply { genericDocumentBuilder.setPropertyDouble(key, value) }

        /** Sets multiple double values for the `key`. */
        fun setDoubleArray(key: String, value: DoubleArray) = apply { genericDocumentBuilder.setPropertyDouble(key, *value) }

        /** Sets a float value for the `key`. */
        fun setFloat(key: String, value: Float) =
            apply { genericDocumentBuilder.setPropertyDouble(key, value.toDouble()) }

        /** Sets multiple float values for the `key`. */
        fun setFloatArray(key: String, value: FloatArray) =
            apply { genericDocumentBuilder.setPropertyDouble(key, *value.map { it.toDouble() }.toDoubleArray()) }

        /** Sets a `boolean` value for the `key`. */
        fun setBoolean(key: String, value: Boolean) =
            apply { genericDocumentBuilder.setPropertyBoolean(key, value) }

        /** Sets multiple `boolean` values for the `key`. */
        fun setBooleanArray(key: String, value: BooleanArray) = apply { genericDocumentBuilder.setPropertyBoolean(key, *value) }

        /**
         * Sets an [AppFunctionDocument] value for the `key`.
         *
         * All values in document must be the type defined in the schema associated with its schema
         * type.
         */
        fun setDocument(key: String, value: AppFunctionDocument) = apply {
            genericDocumentBuilder.setPropertyDocument(key, value.genericDocument)
            // Empty extras are not written. getDocumentArray falls back to Bundle.EMPTY for the
            // missing entry, so both cases read back the same.
            if (!value.extras.isEmpty) {
                // Stored under the indexed key, as getDocument reads it through getDocumentArray.
                extrasBuilder.putBundle(extrasKey(key, 0), value.extras)
            }
        }

        /**
         * Sets a list of [AppFunctionDocument] values for the `key`.
         *
         * All values in documents must be the type defined in the schema associated with its
         * schema type.
         */
        fun setDocumentArray(key: String, value: Array<AppFunctionDocument>) = apply {
            // The order of the array matters. The extras of element i are stored under index i,
            // matching the position getDocumentArray uses when reading.
            genericDocumentBuilder.setPropertyDocument(key, *value.map { it.genericDocument }.toTypedArray())
            value.forEachIndexed { index, document ->
                if (!document.extras.isEmpty) {
                    // Only non-empty extras are stored, so the indexes in the extras may have
                    // gaps.
                    extrasBuilder.putBundle(extrasKey(key, index), document.extras)
                }
            }
        }
    }

    companion object {
        /** An empty [AppFunctionDocument] to be the default value of return value. */
        @JvmField val EMPTY = AppFunctionDocument(SearchDocument.EMPTY, Bundle.EMPTY)

        /** Converts a custom document class annotated with [Document] into [AppFunctionDocument]. */
        @Suppress("BanUncheckedReflection")
        @JvmStatic
        fun fromDocumentClass(document: Any): AppFunctionDocument {
            // The extras are always empty here. Values that live only in extras cannot come from a
            // document class, and nested documents read back with Bundle.EMPTY.
            val genericDocument = SearchDocument.fromDocumentClass(document)
            return AppFunctionDocument(
                genericDocument = genericDocument,
                extras = Bundle.EMPTY,
            )
        }

        /**
         * Key for values held only in extras, e.g. "androidAppfunctionsReturnValue" becomes
         * "property/androidAppfunctionsReturnValue".
         */
        private fun extrasKey(key: String): String = "$EXTRAS_KEY_PREFIX$key"

        /**
         * Key for the extras of a nested document, e.g. ("items", 2) becomes "property/items[2]".
         * The bracket suffix keeps each element distinct from the plain key.
         */
        private fun extrasKey(key: String, index: Int): String = "$EXTRAS_KEY_PREFIX$key[$index]"

        private const val EXTRAS_KEY_PREFIX = "property/"
    }
}

/** Builds an [AppFunctionDocument] by applying [block] to a new builder. */
fun appFunctionDocument(block: AppFunctionDocument.Builder.() -> Unit): AppFunctionDocument {
    // The whole block runs on the builder before build, so every setter call in it ends up in the
    // result.
    return AppFunctionDocument.Builder().apply(block).build()
}

/** Builds an [AppFunctionDocument] by applying the suspending [block] to a new builder. */
suspend fun suspendAppFunctionDocument(
    block: suspend AppFunctionDocument.Builder.() -> Unit
): AppFunctionDocument {
    // build runs only after the suspending block has returned, so setters called after a
    // suspension point are still included.
    return AppFunctionDocument.Builder().apply { block() }.build()
}
