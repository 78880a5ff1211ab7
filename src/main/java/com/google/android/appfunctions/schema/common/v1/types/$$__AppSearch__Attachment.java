/*
 * Converts Attachment objects to and from AppSearch GenericDocuments and declares their schema: a
 * required displayName string, an optional mimeType string and a required nested Uri document. The
 * uri property is converted through the Uri type's own factory, so getDependencyDocumentClasses
 * returns Uri to have its schema registered alongside. Reading yields null for any absent
 * property, and writing omits null fields, so nulls survive a round trip.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.ArrayList;
import java.util.List;

import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;

public final class $$__AppSearch__Attachment implements DocumentClassFactory<Attachment> {
  /** Schema name of $$__AppSearch__Attachment.java */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.Attachment";

  /** Returns the Document class dependencies of $$__AppSearch__Attachment.java */
  public List<java.lang.Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // Uri is the only nested type named in getSchema, hence the single entry.
    List<java.lang.Class<?>> result = new ArrayList<>();
    result.add(Uri.class);
    return result;
  }

  /** Creates the AppSearch Schema for $$__AppSearch__Attachment.java */
  public AppSearchSchema getSchema() throws AppSearchException {
    // displayName and uri use cardinality 3 (required) and mimeType uses 2 (optional). Strings
    // with indexing type 0 are stored but not searchable.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.types.Attachment")
        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("displayName")
            .setCardinality(3)
            .setIndexingType(0)
            .setTokenizerType(0)
            .setJoinableValueType(0)
            .build())
        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("mimeType")
            .setCardinality(2)
            .setIndexingType(0)
            .setTokenizerType(0)
            .setJoinableValueType(0)
            .build())
        .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("uri", "com.google.android.appfunctions.schema.common.v1.types.Uri")
            .setCardinality(3)
            .setShouldIndexNestedProperties(false)
            .build())
        .build();
  }

  /** Returns the schema name of $$__AppSearch__Attachment.java */
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.Attachment";
  }

  /** Converts a appsearch.GenericDocument into a Attachment. */
  @Override
  public Attachment fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext factoryRegistry) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String displayName;
    String[] displayNameCopy = genericDoc.getPropertyStringArray("displayName");
    // Only the first string counts. A missing or empty array gives null, so a document without the
    // required displayName still converts.
    if (displayNameCopy != null && displayNameCopy.length != 0) {
      displayName = displayNameCopy[0];
    } else {
      displayName = null;
    }
    String mimeType;
    String[] mimeTypeCopy = genericDoc.getPropertyStringArray("mimeType");
    if (mimeTypeCopy != null && mimeTypeCopy.length != 0) {
      mimeType = mimeTypeCopy[0];
    } else {
      mimeType = null;
    }
    Uri uri;
    GenericDocument uriCopy = genericDoc.getPropertyDocument("uri");
    if (uriCopy != null) {
      // Uri here is the nested document class whose schema type is the package's Uri, resolved
      // through factoryRegistry, not a platform URI type.
      uri = uriCopy.toDocumentClass(Uri.class, factoryRegistry);
    } else {
      uri = null;
    }
    return new Attachment(namespace, id, displayName, mimeType, uri);
  }

  /** Converts a Attachment into a appsearch.GenericDocument. */
  @Override
  public GenericDocument toGenericDocument(Attachment dataClass)
      throws AppSearchException {
    GenericDocument.Builder builder = new GenericDocument
        .Builder<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.types.Attachment");
    String displayNameCopy = dataClass.getDisplayName();
    if(displayNameCopy != null){
        builder.setPropertyString("displayName", displayNameCopy);
    }

    String mimeTypeCopy = dataClass.getMimeType();
    if(mimeTypeCopy != null){
        // mimeType is optional in the schema and is simply omitted when null.
        builder.setPropertyString("mimeType", mimeTypeCopy);
    }

    Uri uriCopy = dataClass.getUri();
    if(uriCopy != null){
        // The nested Uri is converted by its own factory and stored as a single document property.
        builder.setPropertyDocument("uri", GenericDocument.fromDocumentClass(uriCopy));
    }

    return builder.build();
  }
}
