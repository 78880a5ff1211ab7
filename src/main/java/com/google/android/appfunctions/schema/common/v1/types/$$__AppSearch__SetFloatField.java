package com.google.android.appfunctions.schema.common.v1.types;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import v.d_2;
import v.e_2;
import v.g_2;
import v.i_2;

/**
 * Maps SetFloatField to a generic document with one "value" property; the float is read back
 * through a double.
 */
public final class $$__AppSearch__SetFloatField implements e_2<SetFloatField> {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetFloatField";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.<Class<?>>emptyList();
  }

  public d_2 getSchema() throws AppSearchException {
    return new d_2.c_2("com.google.android.appfunctions.schema.common.v1.types.SetFloatField")
      .a(new d_2.f_2.a_2("value")
        .b(3)
        .a())
      .b();
  }

  @Override
  public SetFloatField fromGenericDocument(i_2 genericDoc,
      g_2 documentContext) throws AppSearchException {
    String namespace = genericDoc.i();
    String id = genericDoc.h();
    // How this call behaves when "value" is absent is decided outside this class; no null or empty
    // check is made here.
    double doubleValue = genericDoc.q("value");
    // Narrowing rounds to the nearest float, and magnitudes above Float.MAX_VALUE become infinity.
    // A double that came from a float narrows back to that same float: 0.1f widens to
    // 0.10000000149011612 and casts back to 0.1f.
    float value = (float) doubleValue;
    SetFloatField documentObject = new SetFloatField(namespace, id, value);
    return documentObject;
  }

  @Override
  public i_2 toGenericDocument(SetFloatField documentObject) throws
      AppSearchException {
    String namespace = documentObject.getNamespace();
    String id = documentObject.getId();
    i_2.a_2<?> builder =
        new i_2.a_2<>(namespace, id, "com.google.android.appfunctions.schema.common.v1.types.SetFloatField");
    float value = documentObject.getValue();
    builder.h("value", value);
    return builder.a();
  }

  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetFloatField";
  }
}
