/*
 * Converts SetDateTimeField objects to and from GenericDocuments whose schema holds one required
 * nested DateTime document under "value". getSchema declares the property, and
 * getDependencyDocumentClasses names DateTime so that its schema is handled too.
 * fromGenericDocument rebuilds the DateTime through the mapping context. toGenericDocument turns
 * the DateTime back into a nested document. Namespace and id pass through unchanged.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import androidx.annotation.NonNull;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.exceptions.AppSearchException;

import java.util.ArrayList;
import java.util.List;

import androidx.appsearch.app.DocumentClassMappingContext;

/** Generated factory class for {@link SetDateTimeField}. */
public final class $$__AppSearch__SetDateTimeField
    implements DocumentClassFactory<SetDateTimeField> {
  /**
   * Schema type name shared by getSchema, getSchemaName and every document built here.
   */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetDateTimeField";

  @Override
  @NonNull
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> dependencies = new ArrayList<>();
    // DateTime is listed because "value" nests DateTime documents, so that schema must be known as
    // well.
    dependencies.add(DateTime.class);
    return dependencies;
  }

  @Override
  @NonNull
  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder(SCHEMA_NAME)
        .addProperty(
            new AppSearchSchema.DocumentPropertyConfig.Builder(
                    "value", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
                .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
                .setShouldIndexNestedProperties(false)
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
  public SetDateTimeField fromGenericDocument(
      @NonNull GenericDocument genericDoc, @NonNull DocumentClassMappingContext factoryRegistry)
      throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    DateTime valueCopy = null;
    {
      // Returns null when "value" is missing, and null is then what the constructor receives.
      GenericDocument valueDocument = genericDoc.getPropertyDocument("value");
      if (valueDocument != null) {
        // factoryRegistry supplies the mapping that turns the nested document into a DateTime
        // object.
        valueCopy =
            valueDocument.toDocumentClass(DateTime.class, factoryRegistry);
      }
    }
    return new SetDateTimeField(namespace, id, valueCopy);
  }

  @Override
  @NonNull
  @SuppressWarnings("deprecation")
  public GenericDocument toGenericDocument(@NonNull SetDateTimeField document)
      throws AppSearchException {
    GenericDocument.Builder<?> builder =
        new GenericDocument.Builder<>(
            document.getNamespace(), document.getId(), SCHEMA_NAME);
    {
      DateTime value = document.getValue();
      // A null value writes no property.
      if (value != null) {
        // fromDocumentClass converts the DateTime through its own document-class mapping into a
        // nested document.
        builder.setPropertyDocument(
            "value", GenericDocument.fromDocumentClass(value));
      }
    }
    return builder.build();
  }
}
