/*
 * Converts a SetIntNullableField object to and from an AppSearch GenericDocument with one optional
 * long property named "value". A non-null Integer is widened to long when written. When read, the
 * first stored long is cast to int, and an absent or empty property becomes null. The schema name
 * literal repeated in the constant, the schema, the document builder and getSchemaName must match
 * in all four places.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

public final class $$__AppSearch__SetIntNullableField implements DocumentClassFactory<SetIntNullableField> {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetIntNullableField";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.<Class<?>>emptyList();
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.types.SetIntNullableField")
      .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("value")
        .setCardinality(2)
        .setIndexingType(0)
        .build())
      .build();
  }

  @Override
  public SetIntNullableField fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext documentContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // Starting from null makes an absent property or an empty array produce a null field with no
    // else branch.
    Integer intObj = null;
    long[] value = genericDoc.getPropertyLongArray("value");
    if (value != null && value.length != 0) {
      long longValue = value[0];
      // Only the low 32 bits survive the cast, so a stored 4294967297L reads back as 1. Any values
      // after index 0 are ignored.
      int intValue = (int) longValue;
      intObj = intValue;
    }
    SetIntNullableField documentObject = new SetIntNullableField(namespace, id, intObj);
    return documentObject;
  }

  @Override
  public GenericDocument toGenericDocument(SetIntNullableField documentObject) throws
      AppSearchException {
    String namespace = documentObject.getNamespace();
    String id = documentObject.getId();
    GenericDocument.Builder<?> builder =
        new GenericDocument.Builder<>(namespace, id, "com.google.android.appfunctions.schema.common.v1.types.SetIntNullableField");
    Integer value = documentObject.getValue();
    // A null Integer leaves the property unset, and the reader turns that back into null.
    if (value != null) {
      builder.setPropertyLong("value", value.intValue());
    }
    return builder.build();
  }

  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetIntNullableField";
  }
}
