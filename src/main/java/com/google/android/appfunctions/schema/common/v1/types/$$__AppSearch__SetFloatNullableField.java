package com.google.android.appfunctions.schema.common.v1.types;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import v.d_2;
import v.e_2;
import v.g_2;
import v.i_2;

public final class $$__AppSearch__SetFloatNullableField implements e_2<SetFloatNullableField> {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetFloatNullableField";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.<Class<?>>emptyList();
  }

  public d_2 getSchema() throws AppSearchException {
    return new d_2.c_2("com.google.android.appfunctions.schema.common.v1.types.SetFloatNullableField")
      .a(new d_2.f_2.a_2("value")
        .b(2)
        .a())
      .b();
  }

  @Override
  public SetFloatNullableField fromGenericDocument(i_2 genericDoc,
      g_2 documentContext) throws AppSearchException {
    String namespace = genericDoc.i();
    String id = genericDoc.h();
    Float floatObj;
    double[] value = genericDoc.r("value");
    // An empty array counts as absent. Only the first value is used, narrowed to float with
    // rounding, and any later values are ignored.
    if (value != null && value.length != 0) {
      floatObj = (float) value[0];
    } else {
      floatObj = null;
    }
    SetFloatNullableField documentObject = new SetFloatNullableField(namespace, id, floatObj);
    return documentObject;
  }

  @Override
  public i_2 toGenericDocument(SetFloatNullableField documentObject) throws
      AppSearchException {
    String namespace = documentObject.getNamespace();
    String id = documentObject.getId();
    i_2.a_2<?> builder =
        new i_2.a_2<>(namespace, id, "com.google.android.appfunctions.schema.common.v1.types.SetFloatNullableField");
    Float value = documentObject.getValue();
    // Null is stored by leaving the property out, which matches the null that fromGenericDocument
    // returns when the property is missing.
    if (value != null) {
      builder.h("value", value.floatValue());
    }
    return builder.a();
  }

  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetFloatNullableField";
  }
}
