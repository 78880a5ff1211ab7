/*
 * Converts a SetFloatNullableField object to and from an AppSearch GenericDocument with one
 * optional double property named "value". A non-null Float is widened to double when written. When
 * read, the first stored double is narrowed back to float, and an absent or empty property becomes
 * null. The schema name literal is repeated in the constant, the schema, the document builder and
 * getSchemaName, and all of them must match.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

public final class $$__AppSearch__SetFloatNullableField implements DocumentClassFactory<SetFloatNullableField> {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetFloatNullableField";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.<Class<?>>emptyList();
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.types.SetFloatNullableField")
      .addProperty(new AppSearchSchema.DoublePropertyConfig.Builder("value")
        .setCardinality(2)
        .build())
      .build();
  }

  @Override
  public SetFloatNullableField fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext documentContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    Float floatObj;
    double[] value = genericDoc.getPropertyDoubleArray("value");
    // Only index 0 is used, so extra stored values are ignored. Narrowing rounds: a stored 1e-50
    // becomes 0.0f, and a double larger than Float.MAX_VALUE becomes Infinity.
    if (value != null && value.length != 0) {
      floatObj = (float) value[0];
    } else {
      floatObj = null;
    }
    SetFloatNullableField documentObject = new SetFloatNullableField(namespace, id, floatObj);
    return documentObject;
  }

  @Override
  public GenericDocument toGenericDocument(SetFloatNullableField documentObject) throws
      AppSearchException {
    String namespace = documentObject.getNamespace();
    String id = documentObject.getId();
    GenericDocument.Builder<?> builder =
        new GenericDocument.Builder<>(namespace, id, "com.google.android.appfunctions.schema.common.v1.types.SetFloatNullableField");
    Float value = documentObject.getValue();
    // A null Float leaves the property unset, which fromGenericDocument maps back to null.
    if (value != null) {
      builder.setPropertyDouble("value", value.floatValue());
    }
    return builder.build();
  }

  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetFloatNullableField";
  }
}
