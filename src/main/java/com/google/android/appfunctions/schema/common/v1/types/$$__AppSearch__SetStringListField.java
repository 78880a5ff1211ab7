/*
 * Converts a SetStringListField object to and from an AppSearch GenericDocument. The list of
 * strings is stored in a repeated string property named "value". Reading wraps the stored string
 * array in a list, and writing copies the list into a new string array in the same order. A null
 * list is written as an absent property, and an absent property is read back as an empty list
 * rather than null. The schema name literal in the constant, the schema, the builder and
 * getSchemaName must all match.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

public final class $$__AppSearch__SetStringListField implements DocumentClassFactory<SetStringListField> {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetStringListField";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.<Class<?>>emptyList();
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.types.SetStringListField")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("value")
        .setCardinality(1)
        .setTokenizerType(0)
        .setIndexingType(0)
        .setJoinableValueType(0)
        .build())
      .build();
  }

  @Override
  public SetStringListField fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext documentContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // This default applies when the property is absent. It is immutable, so callers cannot add to
    // it.
    List<String> value = Collections.emptyList();
    String[] valueArray = genericDoc.getPropertyStringArray("value");
    if (valueArray != null) {
      // Arrays.asList gives a fixed-size list backed by the returned array: set works, but add and
      // remove throw UnsupportedOperationException.
      value = Arrays.asList(valueArray);
    }
    SetStringListField documentObject = new SetStringListField(namespace, id, value);
    return documentObject;
  }

  @Override
  public GenericDocument toGenericDocument(SetStringListField documentObject) throws
      AppSearchException {
    String namespace = documentObject.getNamespace();
    String id = documentObject.getId();
    GenericDocument.Builder<?> builder =
        new GenericDocument.Builder<>(namespace, id, "com.google.android.appfunctions.schema.common.v1.types.SetStringListField");
    List<String> value = documentObject.getValue();
    // A null list writes no property, so it reads back as an empty list. toArray with a
    // zero-length array allocates a new array of the list's size.
    if (value != null) {
      builder.setPropertyString("value", value.toArray(new String[0]));
    }
    return builder.build();
  }

  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetStringListField";
  }
}
