/*
 * Wraps a list of Attachment documents as one AppSearch document type with a single repeated
 * nested property, value, and converts it to and from a GenericDocument. Each element is converted
 * individually through the Attachment factory in list order, so order is preserved in both
 * directions. A missing property reads as an empty list, while a null list is simply not written.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;

public final class $$__AppSearch__SetAttachmentListField implements DocumentClassFactory<SetAttachmentListField> {
  /** Schema name of $$__AppSearch__SetAttachmentListField.java */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetAttachmentListField";

  /** Returns the Document class dependencies of $$__AppSearch__SetAttachmentListField.java */
  public List<java.lang.Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<java.lang.Class<?>> result = new ArrayList<>();
    result.add(Attachment.class);
    return result;
  }

  /** Creates the AppSearch Schema for $$__AppSearch__SetAttachmentListField.java */
  public AppSearchSchema getSchema() throws AppSearchException {
    // Cardinality 1 makes value repeated, allowing zero or more Attachment documents.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.types.SetAttachmentListField")
        .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("value", "com.google.android.appfunctions.schema.common.v1.types.Attachment")
            .setCardinality(1)
            .setShouldIndexNestedProperties(false)
            .build())
        .build();
  }

  /** Returns the schema name of $$__AppSearch__SetAttachmentListField.java */
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetAttachmentListField";
  }

  /** Converts a appsearch.GenericDocument into a SetAttachmentListField. */
  @Override
  public SetAttachmentListField fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext factoryRegistry) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    List<Attachment> value;
    GenericDocument[] valueCopy = genericDoc.getPropertyDocumentArray("value");
    // A present property gives a new ArrayList presized to the array length, holding one converted
    // element per entry.
    if (valueCopy != null) {
      value = new ArrayList<>(valueCopy.length);
      for (int i = 0; i < valueCopy.length; i++) {
        Attachment valueItem;
        // Each element is converted with the shared mapping context, and an exception from any
        // element ends the whole conversion.
        valueItem = valueCopy[i].toDocumentClass(Attachment.class, factoryRegistry);
        value.add(valueItem);
      }
    } else {
      // Collections.emptyList is immutable, so adding to the returned value throws in this case
      // but not when the property was present.
      value = Collections.emptyList();
    }
    return new SetAttachmentListField(namespace, id, value);
  }

  /** Converts a SetAttachmentListField into a appsearch.GenericDocument. */
  @Override
  public GenericDocument toGenericDocument(SetAttachmentListField dataClass)
      throws AppSearchException {
    GenericDocument.Builder builder = new GenericDocument
        .Builder<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.types.SetAttachmentListField");
    List<Attachment> valueCopy = dataClass.getValue();
    // A null list writes no property, which the reader turns into an empty list, so null comes
    // back as empty after a round trip.
    if(valueCopy != null){
        // The array is sized to the list and filled by a running index, so a three-element list
        // yields a three-element repeated property in the same order.
        GenericDocument[] valueConverted = new GenericDocument[valueCopy.size()];
        int valueConvertedIdx = 0;
        for (Attachment valueItem : valueCopy) {
            valueConverted[valueConvertedIdx++] = GenericDocument.fromDocumentClass(valueItem);
        }
        builder.setPropertyDocument("value", valueConverted);
    }

    return builder.build();
  }
}
