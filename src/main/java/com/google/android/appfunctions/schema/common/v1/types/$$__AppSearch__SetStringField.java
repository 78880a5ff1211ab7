/*
 * Converts a SetStringField object to and from an AppSearch GenericDocument. The text is stored in
 * a string property named "value", which the schema declares as required and not indexed. Reading
 * takes the first stored string or null, and writing sets the property only when the string is
 * non-null, so a null field produces a document without the property. The schema name literal in
 * the constant, the schema, the builder and getSchemaName must stay identical.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

public final class $$__AppSearch__SetStringField implements DocumentClassFactory<SetStringField> {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetStringField";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.<Class<?>>emptyList();
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.types.SetStringField")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("value")
        .setCardinality(3)
        .setTokenizerType(0)
        .setIndexingType(0)
        .setJoinableValueType(0)
        .build())
      .build();
  }

  @Override
  public SetStringField fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext documentContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String value = null;
    String[] valueArray = genericDoc.getPropertyStringArray("value");
    // Both a null array (property absent) and an empty array leave the value null. Only index 0 is
    // used when several strings are present.
    if (valueArray != null && valueArray.length != 0) {
      value = valueArray[0];
    }
    SetStringField documentObject = new SetStringField(namespace, id, value);
    return documentObject;
  }

  @Override
  public GenericDocument toGenericDocument(SetStringField documentObject) throws
      AppSearchException {
    String namespace = documentObject.getNamespace();
    String id = documentObject.getId();
    GenericDocument.Builder<?> builder =
        new GenericDocument.Builder<>(namespace, id, "com.google.android.appfunctions.schema.common.v1.types.SetStringField");
    String value = documentObject.getValue();
    // Skipping the setter for null means the built document omits the property, and reading it
    // back gives null.
    if (value != null) {
      builder.setPropertyString("value", value);
    }
    return builder.build();
  }

  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetStringField";
  }
}
