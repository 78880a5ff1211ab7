package com.google.android.appfunctions.schema.common.v1.types;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import v.d_2;
import v.e_2;
import v.g_2;
import v.i_2;

/**
 * Maps SetStringField to a generic document with one string property, "value".
 */
public final class $$__AppSearch__SetStringField implements e_2<SetStringField> {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetStringField";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.<Class<?>>emptyList();
  }

  public d_2 getSchema() throws AppSearchException {
    return new d_2.c_2("com.google.android.appfunctions.schema.common.v1.types.SetStringField")
      .a(new d_2.j_2.a_2("value")
        .b(3)
        .e(0)
        .c(0)
        .d(0)
        .a())
      .b();
  }

  @Override
  public SetStringField fromGenericDocument(i_2 genericDoc,
      g_2 documentContext) throws AppSearchException {
    String namespace = genericDoc.i();
    String id = genericDoc.h();
    // Null is passed to the constructor when the property is missing or holds no strings. Only the
    // first string is used.
    String value = null;
    String[] valueArray = genericDoc.w("value");
    if (valueArray != null && valueArray.length != 0) {
      value = valueArray[0];
    }
    SetStringField documentObject = new SetStringField(namespace, id, value);
    return documentObject;
  }

  @Override
  public i_2 toGenericDocument(SetStringField documentObject) throws
      AppSearchException {
    String namespace = documentObject.getNamespace();
    String id = documentObject.getId();
    i_2.a_2<?> builder =
        new i_2.a_2<>(namespace, id, "com.google.android.appfunctions.schema.common.v1.types.SetStringField");
    String value = documentObject.getValue();
    // A null string is left out rather than written, so it reads back as null.
    if (value != null) {
      builder.j("value", value);
    }
    return builder.a();
  }

  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetStringField";
  }
}
