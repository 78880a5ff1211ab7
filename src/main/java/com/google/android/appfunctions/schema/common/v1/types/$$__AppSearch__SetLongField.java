package com.google.android.appfunctions.schema.common.v1.types;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import v.d_2;
import v.e_2;
import v.g_2;
import v.i_2;

/**
 * Maps SetLongField to a generic document with one long property, "value".
 */
public final class $$__AppSearch__SetLongField implements e_2<SetLongField> {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetLongField";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.<Class<?>>emptyList();
  }

  public d_2 getSchema() throws AppSearchException {
    return new d_2.c_2("com.google.android.appfunctions.schema.common.v1.types.SetLongField")
      .a(new d_2.h_2.a_2("value")
        .b(3)
        .c(0)
        .a())
      .b();
  }

  @Override
  public SetLongField fromGenericDocument(i_2 genericDoc,
      g_2 documentContext) throws AppSearchException {
    String namespace = genericDoc.i();
    String id = genericDoc.h();
    // The value is read without narrowing, so any long written by toGenericDocument comes back
    // unchanged. Absent-property behaviour depends on this call alone.
    long value = genericDoc.s("value");
    SetLongField documentObject = new SetLongField(namespace, id, value);
    return documentObject;
  }

  @Override
  public i_2 toGenericDocument(SetLongField documentObject) throws
      AppSearchException {
    String namespace = documentObject.getNamespace();
    String id = documentObject.getId();
    i_2.a_2<?> builder =
        new i_2.a_2<>(namespace, id, "com.google.android.appfunctions.schema.common.v1.types.SetLongField");
    long value = documentObject.getValue();
    builder.i("value", value);
    return builder.a();
  }

  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetLongField";
  }
}
