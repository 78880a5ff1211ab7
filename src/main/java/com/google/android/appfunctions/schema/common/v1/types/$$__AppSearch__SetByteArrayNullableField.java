/*
 * Converts SetByteArrayNullableField objects to and from GenericDocuments that have one optional
 * bytes property, "value", holding a byte array that may be null. Reading takes the first stored
 * entry if there is one. Writing stores the property only when the value is non-null. As a result,
 * null round-trips as an absent property. Namespace and id pass through unchanged, and there are
 * no nested types.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import androidx.annotation.NonNull;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.DocumentClassMappingContext;

/** Generated factory class for {@link SetByteArrayNullableField}. */
public final class $$__AppSearch__SetByteArrayNullableField
    implements DocumentClassFactory<SetByteArrayNullableField> {
  /**
   * Schema type name shared by getSchema, getSchemaName and every document built here.
   */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetByteArrayNullableField";

  @Override
  @NonNull
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.emptyList();
  }

  @Override
  @NonNull
  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder(SCHEMA_NAME)
        .addProperty(
            new AppSearchSchema.BytesPropertyConfig.Builder("value")
                .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
                .build())
        .build();
  }

  @NonNull
  @Override
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  @NonNull
  public SetByteArrayNullableField fromGenericDocument(
      @NonNull GenericDocument genericDoc, @NonNull DocumentClassMappingContext factoryRegistry)
      throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    byte[] valueCopy = null;
    {
      // Bytes properties come back as an array of byte arrays; null or empty means no value, which
      // leaves valueCopy null.
      byte[][] valueCopies = genericDoc.getPropertyBytesArray("value");
      if (valueCopies != null && valueCopies.length != 0) {
        // Only the first entry is used; for example, {{7, 8}} yields {7, 8}.
        valueCopy = valueCopies[0];
      }
    }
    return new SetByteArrayNullableField(namespace, id, valueCopy);
  }

  @Override
  @NonNull
  @SuppressWarnings("deprecation")
  public GenericDocument toGenericDocument(@NonNull SetByteArrayNullableField document)
      throws AppSearchException {
    GenericDocument.Builder<?> builder =
        new GenericDocument.Builder<>(
            document.getNamespace(), document.getId(), SCHEMA_NAME);
    {
      byte[] value = document.getValue();
      // Skipping null leaves the property unset, and fromGenericDocument maps that back to null.
      if (value != null) {
        builder.setPropertyBytes("value", value);
      }
    }
    return builder.build();
  }
}
