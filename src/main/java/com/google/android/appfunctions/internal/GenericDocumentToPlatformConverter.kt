/*
 * Converts AppSearch documents both ways between the Jetpack and platform types, so that
 * ExecuteAppFunctionRequest can hand a platform parameter document to Jetpack code. Both methods
 * start a builder from the namespace, id and schema type. They then copy each property by the
 * array type its value has, and recurse into nested documents.
 */
package com.google.android.appfunctions.internal

import androidx.appsearch.app.GenericDocument
import android.app.appsearch.GenericDocument as PlatformGenericDocument

/** Copies documents between the Jetpack and the platform GenericDocument, property by property. */
internal object GenericDocumentToPlatformConverter {

  fun toPlatformGenericDocument(document: GenericDocument): PlatformGenericDocument {
    val builder =
      PlatformGenericDocument.Builder<PlatformGenericDocument.Builder<*>>(
        document.namespace,
        document.id,
        document.schemaType,
      )
    for (name in document.propertyNames) {
      // The value's runtime array type picks the setter. A value of any other type matches no
      // branch, so that property is not copied.
      when (val value = document.getProperty(name)) {
        is Array<*> ->
          if (value.isArrayOf<String>()) {
            builder.setPropertyString(name, *(value as Array<String>))
          } else if (value.isArrayOf<ByteArray>()) {
            builder.setPropertyBytes(name, *(value as Array<ByteArray>))
          } else {
            // Any other object array is taken as nested documents. Each one is converted by a
            // recursive call before it is set.
            builder.setPropertyDocument(
              name,
              *(value as Array<GenericDocument>).map { toPlatformGenericDocument(it) }.toTypedArray(),
            )
          }
        is LongArray -> builder.setPropertyLong(name, *value)
        is DoubleArray -> builder.setPropertyDouble(name, *value)
        is BooleanArray -> builder.setPropertyBoolean(name, *value)
      }
    }
    return builder.build()
  }

  fun toJetpackGenericDocument(document: PlatformGenericDocument): GenericDocument {
    val builder =
      GenericDocument.Builder<GenericDocument.Builder<*>>(
        document.namespace,
        document.id,
        document.schemaType,
      )
    for (name in document.propertyNames) {
      // Uses the same dispatch as toPlatformGenericDocument, with the element types reversed.
      when (val value = document.getProperty(name)) {
        is Array<*> ->
          if (value.isArrayOf<String>()) {
            builder.setPropertyString(name, *(value as Array<String>))
          } else if (value.isArrayOf<ByteArray>()) {
            builder.setPropertyBytes(name, *(value as Array<ByteArray>))
          } else {
            // Nested platform documents are converted recursively, so a parameter tree of any
            // depth arrives as Jetpack documents.
            builder.setPropertyDocument(
              name,
              *(value as Array<PlatformGenericDocument>).map { toJetpackGenericDocument(it) }.toTypedArray(),
            )
          }
        is LongArray -> builder.setPropertyLong(name, *value)
        is DoubleArray -> builder.setPropertyDouble(name, *value)
        is BooleanArray -> builder.setPropertyBoolean(name, *value)
      }
    }
    return builder.build()
  }
}
