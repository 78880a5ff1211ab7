/*
 * Converts SetByteArrayListField objects to and from GenericDocuments that have one repeated bytes
 * property, "value". Each list element is one byte array. fromGenericDocument unpacks the stored
 * array of byte arrays into a List<byte[]>, and toGenericDocument packs the list back into that
 * form. Namespace and id pass through unchanged. A missing property reads back as an empty list.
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

/** Generated factory class for {@link SetByteArrayListField}. */
public final class $$__AppSearch__SetByteArrayListField
    implements DocumentClassFactory<SetByteArrayListField> {
  /**
   * Schema type name shared by getSchema, getSchemaName and every document built here.
   */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetByteArrayListField";

  @Override
  @NonNull
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // Only raw bytes are stored, so there are no nested document classes.
    return Collections.emptyList();
  }

  @Override
  @NonNull
  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder(SCHEMA_NAME)
        .addProperty(
            new AppSearchSchema.BytesPropertyConfig.Builder("value")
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
  public SetByteArrayListField fromGenericDocument(
      @NonNull GenericDocument genericDoc, @NonNull DocumentClassMappingContext factoryRegistry)
      throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    List<byte[]> valueCopy = null;
    // Each entry is one stored byte array; null means the property was never set.
    byte[][] valueCopies = genericDoc.getPropertyBytesArray("value");
    if (valueCopies != null) {
      // Element order is kept; for example, {{1}, {2, 3}} becomes a two-item list whose items are
      // {1} and {2, 3}.
      valueCopy = new ArrayList<>(valueCopies.length);
      for (int i = 0; i < valueCopies.length; i++) {
        valueCopy.add(valueCopies[i]);
      }
    }else {
      // A missing property gives an immutable empty list instead of null.
      valueCopy = Collections.emptyList();
    }
    return new SetByteArrayListField(namespace, id, valueCopy);
  }

  @Override
  @NonNull
  @SuppressWarnings("deprecation")
  public GenericDocument toGenericDocument(@NonNull SetByteArrayListField document)
      throws AppSearchException {
    GenericDocument.Builder<?> builder =
        new GenericDocument.Builder<>(
            document.getNamespace(), document.getId(), SCHEMA_NAME);
    {
      List<byte[]> value = document.getValue();
      if (value != null) {
        // Only the outer dimension is sized; each slot then receives the list element exactly as
        // given.
        byte[][] propertyArray = new byte[value.size()][];
        int propertyArrayIndex = 0;
        for (byte[] propertyElement : value) {
          propertyArray[propertyArrayIndex] = propertyElement;
          propertyArrayIndex++;
        }
        // An empty list writes an empty array rather than leaving the property unset.
        builder.setPropertyBytes("value", propertyArray);
      }
    }
    return builder.build();
  }
}
