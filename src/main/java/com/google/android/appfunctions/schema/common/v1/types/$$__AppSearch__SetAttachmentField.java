/*
 * Wraps a single Attachment as its own AppSearch document type and converts it to and from a
 * GenericDocument. Its one property, value, is a nested Attachment document converted through the
 * Attachment factory, which is why Attachment is the only dependency. A null value is omitted on
 * write and an absent value reads back as null, so the wrapper object can exist with nothing
 * inside it.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.ArrayList;
import java.util.List;

import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;

public final class $$__AppSearch__SetAttachmentField implements DocumentClassFactory<SetAttachmentField> {
  /** Schema name of $$__AppSearch__SetAttachmentField.java */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetAttachmentField";

  /** Returns the Document class dependencies of $$__AppSearch__SetAttachmentField.java */
  public List<java.lang.Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<java.lang.Class<?>> result = new ArrayList<>();
    result.add(Attachment.class);
    return result;
  }

  /** Creates the AppSearch Schema for $$__AppSearch__SetAttachmentField.java */
  public AppSearchSchema getSchema() throws AppSearchException {
    // value is declared required (cardinality 3) with nested properties unindexed, yet the reader
    // below still accepts a document without it.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.types.SetAttachmentField")
        .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("value", "com.google.android.appfunctions.schema.common.v1.types.Attachment")
            .setCardinality(3)
            .setShouldIndexNestedProperties(false)
            .build())
        .build();
  }

  /** Returns the schema name of $$__AppSearch__SetAttachmentField.java */
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetAttachmentField";
  }

  /** Converts a appsearch.GenericDocument into a SetAttachmentField. */
  @Override
  public SetAttachmentField fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext factoryRegistry) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    Attachment value;
    GenericDocument valueCopy = genericDoc.getPropertyDocument("value");
    if (valueCopy != null) {
      // The nested Attachment is converted through its factory with the same mapping context, and
      // from there the attachment's uri goes on to the Uri factory.
      value = valueCopy.toDocumentClass(Attachment.class, factoryRegistry);
    } else {
      value = null;
    }
    return new SetAttachmentField(namespace, id, value);
  }

  /** Converts a SetAttachmentField into a appsearch.GenericDocument. */
  @Override
  public GenericDocument toGenericDocument(SetAttachmentField dataClass)
      throws AppSearchException {
    GenericDocument.Builder builder = new GenericDocument
        .Builder<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.types.SetAttachmentField");
    Attachment valueCopy = dataClass.getValue();
    if(valueCopy != null){
        // Only a non-null Attachment is written. The wrapper's own namespace and id stay on the
        // outer document, while the attachment's document carries the attachment's own.
        builder.setPropertyDocument("value", GenericDocument.fromDocumentClass(valueCopy));
    }

    return builder.build();
  }
}
