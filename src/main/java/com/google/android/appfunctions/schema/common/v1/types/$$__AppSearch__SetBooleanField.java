/*
 * Converts SetBooleanField objects to and from GenericDocuments that have one required boolean
 * property, "value". No property holds a nested document, so there are no dependencies.
 * fromGenericDocument reads the boolean along with the namespace and id, and toGenericDocument
 * writes them back under the same schema name.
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

/** Generated factory class for {@link SetBooleanField}. */
public final class $$__AppSearch__SetBooleanField
    implements DocumentClassFactory<SetBooleanField> {
  /**
   * Schema type name shared by getSchema, getSchemaName and every document that toGenericDocument
   * builds.
   */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetBooleanField";

  @Override
  @NonNull
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // No property holds a document, so no other class needs its schema set up first.
    return Collections.emptyList();
  }

  @Override
  @NonNull
  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder(SCHEMA_NAME)
        .addProperty(
            new AppSearchSchema.BooleanPropertyConfig.Builder("value")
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
  public SetBooleanField fromGenericDocument(
      @NonNull GenericDocument genericDoc, @NonNull DocumentClassMappingContext factoryRegistry)
      throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // getPropertyBoolean yields false when the property is missing, so here an absent value cannot
    // be told apart from a stored false.
    boolean valueCopy = genericDoc.getPropertyBoolean("value");
    return new SetBooleanField(namespace, id, valueCopy);
  }

  @Override
  @NonNull
  @SuppressWarnings("deprecation")
  public GenericDocument toGenericDocument(@NonNull SetBooleanField document)
      throws AppSearchException {
    GenericDocument.Builder<?> builder =
        new GenericDocument.Builder<>(
            document.getNamespace(), document.getId(), SCHEMA_NAME);
    {
      boolean value = document.getValue();
      // The primitive is always written, so even a default false is stored explicitly and the
      // required property is never left unset.
      builder.setPropertyBoolean("value", value);
    }
    return builder.build();
  }
}
