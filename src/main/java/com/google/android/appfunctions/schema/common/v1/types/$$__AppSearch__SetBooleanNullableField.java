/*
 * Converts SetBooleanNullableField objects to and from GenericDocuments that have one optional
 * boolean property, "value", carried as a Boolean that may be null. Reading takes the first stored
 * boolean if there is one. Writing stores the property only when the value is non-null. As a
 * result, null round-trips as an absent property. Namespace and id pass through unchanged.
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

/** Generated factory class for {@link SetBooleanNullableField}. */
public final class $$__AppSearch__SetBooleanNullableField
    implements DocumentClassFactory<SetBooleanNullableField> {
  /**
   * Schema type name shared by getSchema, getSchemaName and every document built here.
   */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetBooleanNullableField";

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
            new AppSearchSchema.BooleanPropertyConfig.Builder("value")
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
  public SetBooleanNullableField fromGenericDocument(
      @NonNull GenericDocument genericDoc, @NonNull DocumentClassMappingContext factoryRegistry)
      throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    Boolean valueCopy = null;
    {
      // The array form is read instead of getPropertyBoolean, which would turn a missing property
      // into false; a null or empty array here means no value.
      boolean[] valueCopies = genericDoc.getPropertyBooleanArray("value");
      if (valueCopies != null && valueCopies.length != 0) {
        // Only the first element is used, because optional cardinality allows at most one value.
        valueCopy = valueCopies[0];
      }
    }
    return new SetBooleanNullableField(namespace, id, valueCopy);
  }

  @Override
  @NonNull
  @SuppressWarnings("deprecation")
  public GenericDocument toGenericDocument(@NonNull SetBooleanNullableField document)
      throws AppSearchException {
    GenericDocument.Builder<?> builder =
        new GenericDocument.Builder<>(
            document.getNamespace(), document.getId(), SCHEMA_NAME);
    {
      Boolean value = document.getValue();
      // Skipping null leaves the property unset, and fromGenericDocument maps that back to null.
      if (value != null) {
        builder.setPropertyBoolean("value", value);
      }
    }
    return builder.build();
  }
}
