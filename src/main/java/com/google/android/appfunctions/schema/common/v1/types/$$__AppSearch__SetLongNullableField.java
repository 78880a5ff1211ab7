/*
 * Converts a SetLongNullableField object to and from an AppSearch GenericDocument with one
 * optional long property named "value". A non-null Long is written as is. When read, the first
 * stored long is boxed, and an absent or empty property becomes null. Because no narrowing
 * happens, non-null values round-trip exactly. The schema name literal in the constant, the
 * schema, the document builder and getSchemaName must stay equal.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

public final class $$__AppSearch__SetLongNullableField implements DocumentClassFactory<SetLongNullableField> {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetLongNullableField";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.<Class<?>>emptyList();
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.types.SetLongNullableField")
      .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("value")
        .setCardinality(2)
        .setIndexingType(0)
        .build())
      .build();
  }

  @Override
  public SetLongNullableField fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext documentContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // Initialising to null covers both an absent property and an empty array without a separate
    // branch.
    Long longObj = null;
    long[] value = genericDoc.getPropertyLongArray("value");
    if (value != null && value.length != 0) {
      // Only index 0 is used, and any further stored values are dropped.
      longObj = value[0];
    }
    SetLongNullableField documentObject = new SetLongNullableField(namespace, id, longObj);
    return documentObject;
  }

  @Override
  public GenericDocument toGenericDocument(SetLongNullableField documentObject) throws
      AppSearchException {
    String namespace = documentObject.getNamespace();
    String id = documentObject.getId();
    GenericDocument.Builder<?> builder =
        new GenericDocument.Builder<>(namespace, id, "com.google.android.appfunctions.schema.common.v1.types.SetLongNullableField");
    Long value = documentObject.getValue();
    // A null Long skips the setter so the property stays absent. Otherwise the value is
    // auto-unboxed into the single-value setter.
    if (value != null) {
      builder.setPropertyLong("value", value);
    }
    return builder.build();
  }

  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetLongNullableField";
  }
}
