/*
 * Converts SetAttachmentNullableField objects to and from AppSearch GenericDocuments. The schema
 * holds one optional nested Attachment document under the property "value". getSchema declares
 * that property, and getDependencyDocumentClasses names Attachment so that its schema is handled
 * together with this one. The two conversion methods mirror each other: a null value on the object
 * side becomes an absent property on the document side, and the reverse. Namespace and id pass
 * through unchanged in both directions.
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

/** Generated factory class for {@link SetAttachmentNullableField}. */
public final class $$__AppSearch__SetAttachmentNullableField
    implements DocumentClassFactory<SetAttachmentNullableField> {
  /**
   * Schema type name given to every document built here; getSchema and getSchemaName both return
   * it, so stored documents always match the declared schema.
   */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetAttachmentNullableField";

  @Override
  @NonNull
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> dependencies = new ArrayList<>();
    // Attachment is listed because the "value" property nests Attachment documents, so that schema
    // must be known too.
    dependencies.add(Attachment.class);
    return dependencies;
  }

  @Override
  @NonNull
  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder(SCHEMA_NAME)
        .addProperty(
            new AppSearchSchema.DocumentPropertyConfig.Builder(
                    "value", "com.google.android.appfunctions.schema.common.v1.types.Attachment")
                .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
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
  public SetAttachmentNullableField fromGenericDocument(
      @NonNull GenericDocument genericDoc, @NonNull DocumentClassMappingContext factoryRegistry)
      throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    Attachment valueCopy = null;
    {
      // Returns null when the document has no "value" property, which leaves valueCopy null.
      GenericDocument valueDocument = genericDoc.getPropertyDocument("value");
      if (valueDocument != null) {
        // The nested document becomes an Attachment through factoryRegistry, which supplies the
        // matching mapping for that class.
        valueCopy =
            valueDocument.toDocumentClass(Attachment.class, factoryRegistry);
      }
    }
    return new SetAttachmentNullableField(namespace, id, valueCopy);
  }

  @Override
  @NonNull
  @SuppressWarnings("deprecation")
  public GenericDocument toGenericDocument(@NonNull SetAttachmentNullableField document)
      throws AppSearchException {
    GenericDocument.Builder<?> builder =
        new GenericDocument.Builder<>(
            document.getNamespace(), document.getId(), SCHEMA_NAME);
    {
      Attachment value = document.getValue();
      // A null value is skipped, so the property stays absent, and fromGenericDocument reads it
      // back as null.
      if (value != null) {
        builder.setPropertyDocument(
            "value", GenericDocument.fromDocumentClass(value));
      }
    }
    return builder.build();
  }
}
