/*
 * Converts a SetFloatField object to and from an AppSearch GenericDocument. The float is stored in
 * a required double property named "value". AppSearch has no float property type, so the value is
 * widened to double when written and narrowed back to float when read. The schema name literal is
 * repeated in the constant, the schema, the document builder and getSchemaName, and all of them
 * must stay in sync.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

public final class $$__AppSearch__SetFloatField implements DocumentClassFactory<SetFloatField> {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetFloatField";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.<Class<?>>emptyList();
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.types.SetFloatField")
      .addProperty(new AppSearchSchema.DoublePropertyConfig.Builder("value")
        .setCardinality(3)
        .build())
      .build();
  }

  @Override
  public SetFloatField fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext documentContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // getPropertyDouble returns the first stored double, or 0.0 if the property is absent, so a
    // missing value becomes 0.0f rather than an error.
    double doubleValue = genericDoc.getPropertyDouble("value");
    // Narrowing rounds to the nearest float. For example, a double of 0.1 becomes 0.1f, which
    // widens back to about 0.10000000149, not 0.1.
    float value = (float) doubleValue;
    SetFloatField documentObject = new SetFloatField(namespace, id, value);
    return documentObject;
  }

  @Override
  public GenericDocument toGenericDocument(SetFloatField documentObject) throws
      AppSearchException {
    String namespace = documentObject.getNamespace();
    String id = documentObject.getId();
    GenericDocument.Builder<?> builder =
        new GenericDocument.Builder<>(namespace, id, "com.google.android.appfunctions.schema.common.v1.types.SetFloatField");
    float value = documentObject.getValue();
    // Widening float to double is exact, so a value written here reads back as the same float.
    builder.setPropertyDouble("value", value);
    return builder.build();
  }

  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetFloatField";
  }
}
