/*
 * Converts SetByteArrayField objects to and from GenericDocuments that have one bytes property,
 * "value", declared as required. The value is read as the first entry of the stored array of byte
 * arrays and is written as a single bytes entry. Namespace and id pass through unchanged. No
 * property holds a nested document, so there are no dependencies.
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

/** Generated factory class for {@link SetByteArrayField}. */
public final class $$__AppSearch__SetByteArrayField
    implements DocumentClassFactory<SetByteArrayField> {
  /**
   * Schema type name shared by getSchema, getSchemaName and every document built here.
   */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetByteArrayField";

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
                .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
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
  public SetByteArrayField fromGenericDocument(
      @NonNull GenericDocument genericDoc, @NonNull DocumentClassMappingContext factoryRegistry)
      throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    byte[] valueCopy = null;
    {
      // Bytes properties come back as an array of byte arrays; null or empty means nothing was
      // stored, which leaves valueCopy null.
      byte[][] valueCopies = genericDoc.getPropertyBytesArray("value");
      if (valueCopies != null && valueCopies.length != 0) {
        // The first entry is the single value; for example, {{1, 2}} yields {1, 2}.
        valueCopy = valueCopies[0];
      }
    }
    return new SetByteArrayField(namespace, id, valueCopy);
  }

  @Override
  @NonNull
  @SuppressWarnings("deprecation")
  public GenericDocument toGenericDocument(@NonNull SetByteArrayField document)
      throws AppSearchException {
    GenericDocument.Builder<?> builder =
        new GenericDocument.Builder<>(
            document.getNamespace(), document.getId(), SCHEMA_NAME);
    {
      byte[] value = document.getValue();
      // A null value writes no property at all.
      if (value != null) {
        builder.setPropertyBytes("value", value);
      }
    }
    return builder.build();
  }
}
