/*
 * Converts a SetIntListField object to and from an AppSearch GenericDocument. The list of ints is
 * stored in a repeated long property named "value". Writing copies each Integer into a long array
 * in list order, and reading casts each long back to int into a new ArrayList. A null list is
 * written as an absent property, and an absent property is read back as an empty list. The schema
 * name literal in the constant, the schema, the builder and getSchemaName must stay equal.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

public final class $$__AppSearch__SetIntListField implements DocumentClassFactory<SetIntListField> {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetIntListField";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.<Class<?>>emptyList();
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.types.SetIntListField")
      .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("value")
        .setCardinality(1)
        .setIndexingType(0)
        .build())
      .build();
  }

  @Override
  public SetIntListField fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext documentContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    List<Integer> intList;
    long[] intValues = genericDoc.getPropertyLongArray("value");
    // A null array gives the immutable Collections.emptyList(). Otherwise an ArrayList is presized
    // to the array length.
    if (intValues != null) {
      intList = new ArrayList<>(intValues.length);
      for (int inst = 0; inst < intValues.length; inst++) {
        // Each cast keeps the low 32 bits, so a stored long outside the int range wraps. For
        // example, 4294967298L becomes 2.
        intList.add((int) intValues[inst]);
      }
    } else {
      intList = Collections.emptyList();
    }
    SetIntListField documentObject = new SetIntListField(namespace, id, intList);
    return documentObject;
  }

  @Override
  public GenericDocument toGenericDocument(SetIntListField documentObject) throws
      AppSearchException {
    String namespace = documentObject.getNamespace();
    String id = documentObject.getId();
    GenericDocument.Builder<?> builder =
        new GenericDocument.Builder<>(namespace, id, "com.google.android.appfunctions.schema.common.v1.types.SetIntListField");
    List<Integer> intList = documentObject.getValue();
    // A null list writes nothing, and fromGenericDocument then returns an empty list, so null and
    // empty read back alike.
    if (intList != null) {
      long[] longArray = new long[intList.size()];
      int longIndex = 0;
      for (Integer nextInt : intList) {
        // Unboxing a null element throws NullPointerException. The widening to long is exact.
        longArray[longIndex++] = nextInt;
      }
      builder.setPropertyLong("value", longArray);
    }
    return builder.build();
  }

  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetIntListField";
  }
}
