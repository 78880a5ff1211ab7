/*
 * Converts a SetDoubleNullableField object to and from an AppSearch GenericDocument with one
 * optional double property named "value", and gives the schema for that property.
 * fromGenericDocument and toGenericDocument mirror each other: a null value is written as an
 * absent property, and an absent or empty property is read back as null. The schema name string
 * appears in the constant, the schema builder, the document builder and getSchemaName, and all
 * four must stay equal for documents to match this schema.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

public final class $$__AppSearch__SetDoubleNullableField implements DocumentClassFactory<SetDoubleNullableField> {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetDoubleNullableField";

  /**
   * Returns an empty list because the schema has no nested document properties.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.<Class<?>>emptyList();
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.types.SetDoubleNullableField")
      .addProperty(new AppSearchSchema.DoublePropertyConfig.Builder("value")
        .setCardinality(2)
        .build())
      .build();
  }

  @Override
  public SetDoubleNullableField fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext documentContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    Double doubleObj;
    double[] value = genericDoc.getPropertyDoubleArray("value");
    // A missing property and an empty array both give null. If several doubles are stored, only
    // the first one (index 0) is kept.
    if (value != null && value.length != 0) {
      doubleObj = value[0];
    } else {
      doubleObj = null;
    }
    SetDoubleNullableField documentObject = new SetDoubleNullableField(namespace, id, doubleObj);
    return documentObject;
  }

  @Override
  public GenericDocument toGenericDocument(SetDoubleNullableField documentObject) throws
      AppSearchException {
    String namespace = documentObject.getNamespace();
    String id = documentObject.getId();
    GenericDocument.Builder<?> builder =
        new GenericDocument.Builder<>(namespace, id, "com.google.android.appfunctions.schema.common.v1.types.SetDoubleNullableField");
    Double value = documentObject.getValue();
    // When the value is null the setter is skipped, so the property stays absent and
    // fromGenericDocument reads it back as null.
    if (value != null) {
      builder.setPropertyDouble("value", value);
    }
    return builder.build();
  }

  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetDoubleNullableField";
  }
}
