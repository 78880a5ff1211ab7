package com.google.android.appfunctions.schema.common.v1.types;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import v.d_2;
import v.e_2;
import v.g_2;
import v.i_2;

/**
 * Maps SetIntField to a generic document; the int travels as a long property named "value".
 */
public final class $$__AppSearch__SetIntField implements e_2<SetIntField> {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetIntField";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.<Class<?>>emptyList();
  }

  public d_2 getSchema() throws AppSearchException {
    return new d_2.c_2("com.google.android.appfunctions.schema.common.v1.types.SetIntField")
      .a(new d_2.h_2.a_2("value")
        .b(3)
        .c(0)
        .a())
      .b();
  }

  @Override
  public SetIntField fromGenericDocument(i_2 genericDoc,
      g_2 documentContext) throws AppSearchException {
    String namespace = genericDoc.i();
    String id = genericDoc.h();
    // There is no presence check before this read, so an absent property gets whatever this call
    // returns for it.
    long longValue = genericDoc.s("value");
    // The cast keeps only the low 32 bits: 4294967297 becomes 1, and 2147483648 becomes
    // -2147483648. Values written by toGenericDocument always fit, because they start as int.
    int value = (int) longValue;
    SetIntField documentObject = new SetIntField(namespace, id, value);
    return documentObject;
  }

  @Override
  public i_2 toGenericDocument(SetIntField documentObject) throws
      AppSearchException {
    String namespace = documentObject.getNamespace();
    String id = documentObject.getId();
    i_2.a_2<?> builder =
        new i_2.a_2<>(namespace, id, "com.google.android.appfunctions.schema.common.v1.types.SetIntField");
    int value = documentObject.getValue();
    builder.i("value", value);
    return builder.a();
  }

  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetIntField";
  }
}
