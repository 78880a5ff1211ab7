/*
 * Converts a SetLongListField object to and from an AppSearch GenericDocument. The list of longs
 * is stored in a repeated long property named "value". Writing unboxes each Long into a long array
 * in list order, and reading boxes each element into a new ArrayList, so values and order
 * round-trip exactly. A null list is written as an absent property, and an absent property is read
 * back as an empty list rather than null. The schema name literal in the constant, the schema, the
 * builder and getSchemaName must match.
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

public final class $$__AppSearch__SetLongListField implements DocumentClassFactory<SetLongListField> {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetLongListField";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.<Class<?>>emptyList();
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.types.SetLongListField")
      .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("value")
        .setCardinality(1)
        .setIndexingType(0)
        .build())
      .build();
  }

  @Override
  public SetLongListField fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext documentContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    List<Long> longList;
    long[] longValues = genericDoc.getPropertyLongArray("value");
    // A null array yields the immutable Collections.emptyList(), so callers must not add to the
    // list in that case. Otherwise they get a mutable ArrayList.
    if (longValues != null) {
      longList = new ArrayList<>(longValues.length);
      for (int inst = 0; inst < longValues.length; inst++) {
        longList.add(longValues[inst]);
      }
    } else {
      longList = Collections.emptyList();
    }
    SetLongListField documentObject = new SetLongListField(namespace, id, longList);
    return documentObject;
  }

  @Override
  public GenericDocument toGenericDocument(SetLongListField documentObject) throws
      AppSearchException {
    String namespace = documentObject.getNamespace();
    String id = documentObject.getId();
    GenericDocument.Builder<?> builder =
        new GenericDocument.Builder<>(namespace, id, "com.google.android.appfunctions.schema.common.v1.types.SetLongListField");
    List<Long> longList = documentObject.getValue();
    // A null list leaves the property unset, which reads back as an empty list, so null is not
    // preserved.
    if (longList != null) {
      long[] longArray = new long[longList.size()];
      int longIndex = 0;
      for (Long nextLong : longList) {
        // Unboxing throws NullPointerException if the list contains a null element.
        longArray[longIndex++] = nextLong;
      }
      builder.setPropertyLong("value", longArray);
    }
    return builder.build();
  }

  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetLongListField";
  }
}
