/*
 * Shared helpers for the calendar factories. It builds the string and nested-document property
 * configs that their schemas use, and provides read and write helpers for nested documents and
 * strings that tolerate null.
 */
package com.google.android.appfunctions.schema.common.v1.calendar;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.exceptions.AppSearchException;

/** The property configs and conversions that the calendar document factories share. */
final class CalendarSchemas {
  /**
   * Holds only static helpers, so no instances are made.
   */
  private CalendarSchemas() {}

  static AppSearchSchema.PropertyConfig string(String name, int cardinality) {
    // Strings are stored but not searchable, because the indexing, tokenizer and joinable types
    // are all 0, which is AppSearch's NONE value for each.
    return new AppSearchSchema.StringPropertyConfig.Builder(name)
        .setCardinality(cardinality)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableValueType(0)
        .build();
  }

  static AppSearchSchema.PropertyConfig document(String name, Class<?> documentClass, int cardinality) {
    // The nested schema type is the class's full name, and its properties are not indexed through
    // the parent.
    return new AppSearchSchema.DocumentPropertyConfig.Builder(name, documentClass.getName())
        .setCardinality(cardinality)
        .setShouldIndexNestedProperties(false)
        .build();
  }

  /** A missing nested document reads as null. */
  static <T> T toClass(GenericDocument document, Class<T> documentClass,
      DocumentClassMappingContext mappingContext) throws AppSearchException {
    return document == null ? null : document.toDocumentClass(documentClass, mappingContext);
  }

  /** A null value is left out, and reads back as null. */
  static void putString(GenericDocument.Builder<?> builder, String name, String value) {
    if (value != null) {
      builder.setPropertyString(name, value);
    }
  }

  static void putDocument(GenericDocument.Builder<?> builder, String name, Object value)
      throws AppSearchException {
    // A null value is skipped, so toClass reads it back as null. A set value is converted with
    // fromDocumentClass.
    if (value != null) {
      builder.setPropertyDocument(name, GenericDocument.fromDocumentClass(value));
    }
  }
}
