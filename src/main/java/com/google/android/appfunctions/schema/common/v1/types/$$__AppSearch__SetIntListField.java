package com.google.android.appfunctions.schema.common.v1.types;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import v.d_2;
import v.e_2;
import v.g_2;
import v.i_2;

public final class $$__AppSearch__SetIntListField implements e_2<SetIntListField> {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetIntListField";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.<Class<?>>emptyList();
  }

  public d_2 getSchema() throws AppSearchException {
    return new d_2.c_2("com.google.android.appfunctions.schema.common.v1.types.SetIntListField")
      .a(new d_2.h_2.a_2("value")
        .b(1)
        .c(0)
        .a())
      .b();
  }

  @Override
  public SetIntListField fromGenericDocument(i_2 genericDoc,
      g_2 documentContext) throws AppSearchException {
    String namespace = genericDoc.i();
    String id = genericDoc.h();
    List<Integer> intList;
    long[] intValues = genericDoc.t("value");
    // A missing property yields an immutable empty list, while a present one yields a mutable
    // ArrayList.
    if (intValues != null) {
      intList = new ArrayList<>(intValues.length);
      for (int inst = 0; inst < intValues.length; inst++) {
        // Each long keeps only its low 32 bits; for example, 4294967296 becomes 0.
        intList.add((int) intValues[inst]);
      }
    } else {
      intList = Collections.emptyList();
    }
    SetIntListField documentObject = new SetIntListField(namespace, id, intList);
    return documentObject;
  }

  @Override
  public i_2 toGenericDocument(SetIntListField documentObject) throws
      AppSearchException {
    String namespace = documentObject.getNamespace();
    String id = documentObject.getId();
    i_2.a_2<?> builder =
        new i_2.a_2<>(namespace, id, "com.google.android.appfunctions.schema.common.v1.types.SetIntListField");
    List<Integer> intList = documentObject.getValue();
    // A null list is omitted and reads back as an empty list.
    if (intList != null) {
      long[] longArray = new long[intList.size()];
      int longIndex = 0;
      for (Integer nextInt : intList) {
        // A null element throws NullPointerException when it is unboxed. Each int widens to long
        // without loss.
        longArray[longIndex++] = nextInt;
      }
      builder.i("value", longArray);
    }
    return builder.a();
  }

  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetIntListField";
  }
}
