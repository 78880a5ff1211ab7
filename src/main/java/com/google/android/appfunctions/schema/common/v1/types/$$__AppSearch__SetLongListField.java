package com.google.android.appfunctions.schema.common.v1.types;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import v.d_2;
import v.e_2;
import v.g_2;
import v.i_2;

public final class $$__AppSearch__SetLongListField implements e_2<SetLongListField> {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetLongListField";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.<Class<?>>emptyList();
  }

  public d_2 getSchema() throws AppSearchException {
    return new d_2.c_2("com.google.android.appfunctions.schema.common.v1.types.SetLongListField")
      .a(new d_2.h_2.a_2("value")
        .b(1)
        .c(0)
        .a())
      .b();
  }

  @Override
  public SetLongListField fromGenericDocument(i_2 genericDoc,
      g_2 documentContext) throws AppSearchException {
    String namespace = genericDoc.i();
    String id = genericDoc.h();
    List<Long> longList;
    long[] longValues = genericDoc.t("value");
    // A missing property yields an immutable empty list, while a present one yields a mutable
    // ArrayList.
    if (longValues != null) {
      longList = new ArrayList<>(longValues.length);
      for (int inst = 0; inst < longValues.length; inst++) {
        // Each element is autoboxed into a Long; values are not range-checked or changed.
        longList.add(longValues[inst]);
      }
    } else {
      longList = Collections.emptyList();
    }
    SetLongListField documentObject = new SetLongListField(namespace, id, longList);
    return documentObject;
  }

  @Override
  public i_2 toGenericDocument(SetLongListField documentObject) throws
      AppSearchException {
    String namespace = documentObject.getNamespace();
    String id = documentObject.getId();
    i_2.a_2<?> builder =
        new i_2.a_2<>(namespace, id, "com.google.android.appfunctions.schema.common.v1.types.SetLongListField");
    List<Long> longList = documentObject.getValue();
    // A null list is omitted and reads back as an empty list, so null and empty are not kept
    // apart.
    if (longList != null) {
      long[] longArray = new long[longList.size()];
      int longIndex = 0;
      for (Long nextLong : longList) {
        // A null element throws NullPointerException when it is unboxed.
        longArray[longIndex++] = nextLong;
      }
      builder.i("value", longArray);
    }
    return builder.a();
  }

  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetLongListField";
  }
}
