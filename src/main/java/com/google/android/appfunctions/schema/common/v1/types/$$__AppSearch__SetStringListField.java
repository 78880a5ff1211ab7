package com.google.android.appfunctions.schema.common.v1.types;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import v.d_2;
import v.e_2;
import v.g_2;
import v.i_2;

/**
 * Maps SetStringListField to a generic document with a multi-valued string property, "value".
 */
public final class $$__AppSearch__SetStringListField implements e_2<SetStringListField> {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetStringListField";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.<Class<?>>emptyList();
  }

  public d_2 getSchema() throws AppSearchException {
    return new d_2.c_2("com.google.android.appfunctions.schema.common.v1.types.SetStringListField")
      .a(new d_2.j_2.a_2("value")
        .b(1)
        .e(0)
        .c(0)
        .d(0)
        .a())
      .b();
  }

  @Override
  public SetStringListField fromGenericDocument(i_2 genericDoc,
      g_2 documentContext) throws AppSearchException {
    String namespace = genericDoc.i();
    String id = genericDoc.h();
    // This default is immutable and is kept only when the property is missing.
    List<String> value = Collections.emptyList();
    String[] valueArray = genericDoc.w("value");
    if (valueArray != null) {
      // Arrays.asList returns a fixed-size list backed by this array: set works, but add and
      // remove throw UnsupportedOperationException.
      value = Arrays.asList(valueArray);
    }
    SetStringListField documentObject = new SetStringListField(namespace, id, value);
    return documentObject;
  }

  @Override
  public i_2 toGenericDocument(SetStringListField documentObject) throws
      AppSearchException {
    String namespace = documentObject.getNamespace();
    String id = documentObject.getId();
    i_2.a_2<?> builder =
        new i_2.a_2<>(namespace, id, "com.google.android.appfunctions.schema.common.v1.types.SetStringListField");
    List<String> value = documentObject.getValue();
    // A null list is omitted and reads back as an empty list. Null elements are copied into the
    // array as null.
    if (value != null) {
      // Passing a zero-length array lets toArray allocate one of exactly the list's size.
      builder.j("value", value.toArray(new String[0]));
    }
    return builder.a();
  }

  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetStringListField";
  }
}
