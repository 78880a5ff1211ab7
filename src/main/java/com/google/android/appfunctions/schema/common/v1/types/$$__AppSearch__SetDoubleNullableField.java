package com.google.android.appfunctions.schema.common.v1.types;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import v.d_2;
import v.e_2;
import v.g_2;
import v.i_2;

/**
 * Maps SetDoubleNullableField to and from a generic document with one property, "value"; a null
 * value is stored by leaving that property out.
 */
public final class $$__AppSearch__SetDoubleNullableField implements e_2<SetDoubleNullableField> {
  /**
   * This name is repeated as a literal in getSchema, toGenericDocument and getSchemaName, and all
   * four copies must stay identical.
   */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetDoubleNullableField";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.<Class<?>>emptyList();
  }

  public d_2 getSchema() throws AppSearchException {
    return new d_2.c_2("com.google.android.appfunctions.schema.common.v1.types.SetDoubleNullableField")
      .a(new d_2.f_2.a_2("value")
        .b(2)
        .a())
      .b();
  }

  @Override
  public SetDoubleNullableField fromGenericDocument(i_2 genericDoc,
      g_2 documentContext) throws AppSearchException {
    String namespace = genericDoc.i();
    String id = genericDoc.h();
    Double doubleObj;
    double[] value = genericDoc.r("value");
    // An empty array is treated like a missing property. Only the first element is read; any
    // further values are ignored.
    if (value != null && value.length != 0) {
      doubleObj = value[0];
    } else {
      doubleObj = null;
    }
    SetDoubleNullableField documentObject = new SetDoubleNullableField(namespace, id, doubleObj);
    return documentObject;
  }

  @Override
  public i_2 toGenericDocument(SetDoubleNullableField documentObject) throws
      AppSearchException {
    String namespace = documentObject.getNamespace();
    String id = documentObject.getId();
    i_2.a_2<?> builder =
        new i_2.a_2<>(namespace, id, "com.google.android.appfunctions.schema.common.v1.types.SetDoubleNullableField");
    Double value = documentObject.getValue();
    // Null is written by omitting the property, which fromGenericDocument reads back as null, so
    // null survives the round trip.
    if (value != null) {
      builder.h("value", value);
    }
    return builder.a();
  }

  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetDoubleNullableField";
  }
}
