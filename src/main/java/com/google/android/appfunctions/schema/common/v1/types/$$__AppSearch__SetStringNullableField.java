/*
 * Converts a SetStringNullableField object to and from an AppSearch GenericDocument with one
 * optional string property named "value". Reading takes the first stored string, or null when the
 * property is absent or empty. Writing sets the property only for a non-null string, so null and a
 * missing property are treated as the same state in both directions. The schema name literal in
 * the constant, the schema, the document builder and getSchemaName must stay equal.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

public final class $$__AppSearch__SetStringNullableField implements DocumentClassFactory<SetStringNullableField> {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.<Class<?>>emptyList();
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("value")
        .setCardinality(2)
        .setTokenizerType(0)
        .setIndexingType(0)
        .setJoinableValueType(0)
        .build())
      .build();
  }

  @Override
  public SetStringNullableField fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext documentContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // Null is the default for an absent property or an empty array. An empty string, by contrast,
    // is a present value and is kept as read.
    String value = null;
    String[] valueArray = genericDoc.getPropertyStringArray("value");
    if (valueArray != null && valueArray.length != 0) {
      // Only the first element is kept if more than one string is stored.
      value = valueArray[0];
    }
    SetStringNullableField documentObject = new SetStringNullableField(namespace, id, value);
    return documentObject;
  }

  @Override
  public GenericDocument toGenericDocument(SetStringNullableField documentObject) throws
      AppSearchException {
    String namespace = documentObject.getNamespace();
    String id = documentObject.getId();
    GenericDocument.Builder<?> builder =
        new GenericDocument.Builder<>(namespace, id, "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField");
    String value = documentObject.getValue();
    // Null skips the setter and leaves the property absent, which fromGenericDocument maps back to
    // null.
    if (value != null) {
      builder.setPropertyString("value", value);
    }
    return builder.build();
  }

  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField";
  }
}
