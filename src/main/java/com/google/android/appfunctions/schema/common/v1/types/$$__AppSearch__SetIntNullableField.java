package com.google.android.appfunctions.schema.common.v1.types;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import v.d_2;
import v.e_2;
import v.g_2;
import v.i_2;

public final class $$__AppSearch__SetIntNullableField implements e_2<SetIntNullableField> {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetIntNullableField";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.<Class<?>>emptyList();
  }

  public d_2 getSchema() throws AppSearchException {
    return new d_2.c_2("com.google.android.appfunctions.schema.common.v1.types.SetIntNullableField")
      .a(new d_2.h_2.a_2("value")
        .b(2)
        .c(0)
        .a())
      .b();
  }

  @Override
  public SetIntNullableField fromGenericDocument(i_2 genericDoc,
      g_2 documentContext) throws AppSearchException {
    String namespace = genericDoc.i();
    String id = genericDoc.h();
    // This stays null when the property is missing or has no values. Extra values after the first
    // are ignored.
    Integer intObj = null;
    long[] value = genericDoc.t("value");
    if (value != null && value.length != 0) {
      long longValue = value[0];
      // Only the low 32 bits are kept, so a stored 4294967296 reads as 0, not as null.
      int intValue = (int) longValue;
      intObj = intValue;
    }
    SetIntNullableField documentObject = new SetIntNullableField(namespace, id, intObj);
    return documentObject;
  }

  @Override
  public i_2 toGenericDocument(SetIntNullableField documentObject) throws
      AppSearchException {
    String namespace = documentObject.getNamespace();
    String id = documentObject.getId();
    i_2.a_2<?> builder =
        new i_2.a_2<>(namespace, id, "com.google.android.appfunctions.schema.common.v1.types.SetIntNullableField");
    Integer value = documentObject.getValue();
    // Null is stored by omitting the property, so it reads back as null.
    if (value != null) {
      builder.i("value", value.intValue());
    }
    return builder.a();
  }

  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetIntNullableField";
  }
}
