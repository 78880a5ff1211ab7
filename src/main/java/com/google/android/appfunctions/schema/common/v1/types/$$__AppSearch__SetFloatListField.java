/*
 * Converts a SetFloatListField object to and from an AppSearch GenericDocument. The list of floats
 * is stored in a repeated double property named "value". Writing widens each float into a double
 * array, and reading narrows each double back into a new ArrayList of floats in the same order. A
 * null list is written as an absent property, and an absent property is read back as an empty list
 * rather than null. The schema name literal in the constant, the schema, the builder and
 * getSchemaName must stay equal.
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

public final class $$__AppSearch__SetFloatListField implements DocumentClassFactory<SetFloatListField> {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetFloatListField";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.<Class<?>>emptyList();
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.types.SetFloatListField")
      .addProperty(new AppSearchSchema.DoublePropertyConfig.Builder("value")
        .setCardinality(1)
        .build())
      .build();
  }

  @Override
  public SetFloatListField fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext documentContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    List<Float> floatList;
    double[] floatValues = genericDoc.getPropertyDoubleArray("value");
    // A null array (property not set) gives Collections.emptyList(), which is immutable. Otherwise
    // a mutable ArrayList is presized to the array length.
    if (floatValues != null) {
      floatList = new ArrayList<>(floatValues.length);
      for (int inst = 0; inst < floatValues.length; inst++) {
        // Each double is narrowed to float, rounding to the nearest float, so doubles that were
        // not written by this class may lose precision.
        floatList.add((float) floatValues[inst]);
      }
    } else {
      floatList = Collections.emptyList();
    }
    SetFloatListField documentObject = new SetFloatListField(namespace, id, floatList);
    return documentObject;
  }

  @Override
  public GenericDocument toGenericDocument(SetFloatListField documentObject) throws
      AppSearchException {
    String namespace = documentObject.getNamespace();
    String id = documentObject.getId();
    GenericDocument.Builder<?> builder =
        new GenericDocument.Builder<>(namespace, id, "com.google.android.appfunctions.schema.common.v1.types.SetFloatListField");
    List<Float> floatList = documentObject.getValue();
    // A null list writes no property. Reading it back then yields an empty list, so the null case
    // does not survive a round trip.
    if (floatList != null) {
      double[] doubleArray = new double[floatList.size()];
      int doubleIndex = 0;
      for (Float nextFloat : floatList) {
        // Auto-unboxing each Float throws NullPointerException if the list holds a null element.
        // The widening to double itself is exact.
        doubleArray[doubleIndex++] = nextFloat;
      }
      builder.setPropertyDouble("value", doubleArray);
    }
    return builder.build();
  }

  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetFloatListField";
  }
}
