package com.google.android.appfunctions.schema.common.v1.types;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import v.d_2;
import v.e_2;
import v.g_2;
import v.i_2;

public final class $$__AppSearch__SetStringNullableField implements e_2<SetStringNullableField> {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.<Class<?>>emptyList();
  }

  public d_2 getSchema() throws AppSearchException {
    return new d_2.c_2("com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
      .a(new d_2.j_2.a_2("value")
        .b(2)
        .e(0)
        .c(0)
        .d(0)
        .a())
      .b();
  }

  @Override
  public SetStringNullableField fromGenericDocument(i_2 genericDoc,
      g_2 documentContext) throws AppSearchException {
    String namespace = genericDoc.i();
    String id = genericDoc.h();
    // This stays null when the property is missing or empty. Later strings after the first are
    // ignored.
    String value = null;
    String[] valueArray = genericDoc.w("value");
    if (valueArray != null && valueArray.length != 0) {
      value = valueArray[0];
    }
    SetStringNullableField documentObject = new SetStringNullableField(namespace, id, value);
    return documentObject;
  }

  @Override
  public i_2 toGenericDocument(SetStringNullableField documentObject) throws
      AppSearchException {
    String namespace = documentObject.getNamespace();
    String id = documentObject.getId();
    i_2.a_2<?> builder =
        new i_2.a_2<>(namespace, id, "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField");
    String value = documentObject.getValue();
    // Null is stored by omitting the property, so it reads back as null.
    if (value != null) {
      builder.j("value", value);
    }
    return builder.a();
  }

  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField";
  }
}
