/*
 * Converts SetBooleanListField objects to and from GenericDocuments that have one repeated boolean
 * property, "value". fromGenericDocument unpacks the stored primitive array into a List<Boolean>.
 * toGenericDocument packs the list back into a primitive array. Namespace and id pass through
 * unchanged. When the property is missing, fromGenericDocument returns an empty list, never null.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import androidx.annotation.NonNull;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.exceptions.AppSearchException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.DocumentClassMappingContext;

/** Generated factory class for {@link SetBooleanListField}. */
public final class $$__AppSearch__SetBooleanListField
    implements DocumentClassFactory<SetBooleanListField> {
  /**
   * Schema type name shared by getSchema, getSchemaName and every document built here.
   */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetBooleanListField";

  @Override
  @NonNull
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // Only primitive booleans are stored, so there are no nested document classes.
    return Collections.emptyList();
  }

  @Override
  @NonNull
  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder(SCHEMA_NAME)
        .addProperty(
            new AppSearchSchema.BooleanPropertyConfig.Builder("value")
                .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REPEATED)
                .build())
        .build();
  }

  @NonNull
  @Override
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  @NonNull
  public SetBooleanListField fromGenericDocument(
      @NonNull GenericDocument genericDoc, @NonNull DocumentClassMappingContext factoryRegistry)
      throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    List<Boolean> valueCopy = null;
    // Null when the property was never set on the document.
    boolean[] valueCopies = genericDoc.getPropertyBooleanArray("value");
    if (valueCopies != null) {
      // Presized to the array length, and order is kept; for example, {true, false} becomes [true,
      // false].
      valueCopy = new ArrayList<>(valueCopies.length);
      for (int i = 0; i < valueCopies.length; i++) {
        valueCopy.add(valueCopies[i]);
      }
    }else {
      // A missing property gives an immutable empty list instead of null, so callers can iterate
      // without a null check.
      valueCopy = Collections.emptyList();
    }
    return new SetBooleanListField(namespace, id, valueCopy);
  }

  @Override
  @NonNull
  @SuppressWarnings("deprecation")
  public GenericDocument toGenericDocument(@NonNull SetBooleanListField document)
      throws AppSearchException {
    GenericDocument.Builder<?> builder =
        new GenericDocument.Builder<>(
            document.getNamespace(), document.getId(), SCHEMA_NAME);
    {
      List<Boolean> value = document.getValue();
      if (value != null) {
        // The array size matches the list, so the index below fills every slot exactly once.
        boolean[] propertyArray = new boolean[value.size()];
        int propertyArrayIndex = 0;
        for (Boolean propertyElement : value) {
          // Unboxing happens here, so a null element in the list throws NullPointerException.
          propertyArray[propertyArrayIndex] = propertyElement;
          propertyArrayIndex++;
        }
        // An empty list still writes a zero-length array, which reads back as an empty list.
        builder.setPropertyBoolean("value", propertyArray);
      }
    }
    return builder.build();
  }
}
