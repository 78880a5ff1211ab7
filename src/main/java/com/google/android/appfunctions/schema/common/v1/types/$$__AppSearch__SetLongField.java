/*
 * Converts a SetLongField object to and from an AppSearch GenericDocument. The long is stored in a
 * required long property named "value". No type conversion is needed, so every long value survives
 * a round trip unchanged. The schema name literal is repeated in the constant, the schema, the
 * document builder and getSchemaName, and all must stay the same for documents to match this
 * schema.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

public final class $$__AppSearch__SetLongField implements DocumentClassFactory<SetLongField> {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetLongField";

  /**
   * Returns an empty list because there are no nested document properties whose classes need
   * registering first.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.<Class<?>>emptyList();
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.types.SetLongField")
      .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("value")
        .setCardinality(3)
        .setIndexingType(0)
        .build())
      .build();
  }

  @Override
  public SetLongField fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext documentContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // getPropertyLong returns the first stored long, or 0 if the property is absent, so a missing
    // value reads as 0.
    long value = genericDoc.getPropertyLong("value");
    SetLongField documentObject = new SetLongField(namespace, id, value);
    return documentObject;
  }

  @Override
  public GenericDocument toGenericDocument(SetLongField documentObject) throws
      AppSearchException {
    String namespace = documentObject.getNamespace();
    String id = documentObject.getId();
    GenericDocument.Builder<?> builder =
        new GenericDocument.Builder<>(namespace, id, "com.google.android.appfunctions.schema.common.v1.types.SetLongField");
    long value = documentObject.getValue();
    // The value is always written, including 0, so the required property is present in every
    // document built here.
    builder.setPropertyLong("value", value);
    return builder.build();
  }

  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetLongField";
  }
}
