package com.google.android.appfunctions.schema.common.v1.types;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import v.d_2;
import v.e_2;
import v.g_2;
import v.i_2;

public final class $$__AppSearch__SetLongNullableField implements e_2<SetLongNullableField> {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetLongNullableField";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.<Class<?>>emptyList();
  }

  public d_2 getSchema() throws AppSearchException {
    return new d_2.c_2("com.google.android.appfunctions.schema.common.v1.types.SetLongNullableField")
      .a(new d_2.h_2.a_2("value")
        .b(2)
        .c(0)
        .a())
      .b();
  }

  @Override
  public SetLongNullableField fromGenericDocument(i_2 genericDoc,
      g_2 documentContext) throws AppSearchException {
    String namespace = genericDoc.i();
    String id = genericDoc.h();
    // This stays null unless at least one value is stored. Only the first value is used.
    Long longObj = null;
    long[] value = genericDoc.t("value");
    if (value != null && value.length != 0) {
      longObj = value[0];
    }
    SetLongNullableField documentObject = new SetLongNullableField(namespace, id, longObj);
    return documentObject;
  }

  @Override
  public i_2 toGenericDocument(SetLongNullableField documentObject) throws
      AppSearchException {
    String namespace = documentObject.getNamespace();
    String id = documentObject.getId();
    i_2.a_2<?> builder =
        new i_2.a_2<>(namespace, id, "com.google.android.appfunctions.schema.common.v1.types.SetLongNullableField");
    Long value = documentObject.getValue();
    // Null is stored by leaving the property out, matching the null default in
    // fromGenericDocument.
    if (value != null) {
      builder.i("value", value);
    }
    return builder.a();
  }

  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetLongNullableField";
  }
}
