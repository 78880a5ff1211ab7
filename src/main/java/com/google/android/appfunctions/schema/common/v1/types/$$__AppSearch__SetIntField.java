/*
 * Converts a SetIntField object to and from an AppSearch GenericDocument. The int is stored in a
 * required long property named "value". AppSearch stores integers only as long, so the int is
 * widened when written and cast back to int when read. The schema name literal in the constant,
 * the schema, the document builder and getSchemaName must stay identical so documents match this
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

public final class $$__AppSearch__SetIntField implements DocumentClassFactory<SetIntField> {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetIntField";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.<Class<?>>emptyList();
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.types.SetIntField")
      .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("value")
        .setCardinality(3)
        .setIndexingType(0)
        .build())
      .build();
  }

  @Override
  public SetIntField fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext documentContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // getPropertyLong returns 0 when the property is absent, so a missing value becomes 0 instead
    // of failing.
    long longValue = genericDoc.getPropertyLong("value");
    // The cast keeps only the low 32 bits. For example, 4294967297L (2^32 + 1) becomes 1, and
    // 2147483648L becomes -2147483648.
    int value = (int) longValue;
    SetIntField documentObject = new SetIntField(namespace, id, value);
    return documentObject;
  }

  @Override
  public GenericDocument toGenericDocument(SetIntField documentObject) throws
      AppSearchException {
    String namespace = documentObject.getNamespace();
    String id = documentObject.getId();
    GenericDocument.Builder<?> builder =
        new GenericDocument.Builder<>(namespace, id, "com.google.android.appfunctions.schema.common.v1.types.SetIntField");
    int value = documentObject.getValue();
    // Widening int to long is exact, so values written here always read back unchanged.
    builder.setPropertyLong("value", value);
    return builder.build();
  }

  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetIntField";
  }
}
