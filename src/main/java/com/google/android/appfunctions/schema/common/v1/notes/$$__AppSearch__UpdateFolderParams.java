/*
 * Converts UpdateFolderParams to and from a GenericDocument and declares its schema. folderId is
 * stored as a plain string, and name is stored as one nested SetStringField document. The nested
 * type is why getDependencyDocumentClasses lists that class. Reading and writing use the same two
 * property names, and a null name is left out on write and read back as null.
 */
package com.google.android.appfunctions.schema.common.v1.notes;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.SetStringField;

import java.util.ArrayList;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

public final class $$__AppSearch__UpdateFolderParams implements DocumentClassFactory<UpdateFolderParams> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.notes.UpdateFolderParams";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return new ArrayList(
        java.util.Arrays.<Class<?>>asList(
            SetStringField.class)
    );
  }

  /**
   * folderId has cardinality 3, which makes it required, and is not indexed. name has cardinality
   * 2, so it is an optional single nested document whose own properties are not indexed.
   */
  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.notes.UpdateFolderParams").addProperty(
      new AppSearchSchema.StringPropertyConfig.Builder("folderId")
        .setCardinality(3)
        .setJoinableValueType(0)
        .setIndexingType(0)
        .setTokenizerType(0)
        .build()
      ).addProperty(
      new AppSearchSchema.DocumentPropertyConfig.Builder("name", "com.google.android.appfunctions.schema.common.v1.types.SetStringField")
        .setCardinality(2)
        .setShouldIndexNestedProperties(false)
        .build()
      ).build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public UpdateFolderParams fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mapperContext) throws AppSearchException {
    String ns = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String[] folderIdRaw = genericDoc.getPropertyStringArray("folderId");
    String folderId=null;
    if (folderIdRaw != null && folderIdRaw.length != 0) {
      folderId = folderIdRaw[0];
    }
    // getPropertyDocument returns null when name is absent. The field then stays null, which keeps
    // "no name given" apart from a given SetStringField value.
    GenericDocument nameRaw = genericDoc.getPropertyDocument("name");
    com.google.android.appfunctions.schema.common.v1.types.SetStringField name=null;
    if (nameRaw != null) {
      name = nameRaw.toDocumentClass(com.google.android.appfunctions.schema.common.v1.types.SetStringField.class, mapperContext);
    }
    return new UpdateFolderParams(ns, id, folderId, name);
  }

  @Override
  public GenericDocument toGenericDocument(UpdateFolderParams dataClass) throws AppSearchException {
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
    String folderId = dataClass.getFolderId();
    if (folderId != null) {
      builder.setPropertyString("folderId", folderId);
    }
    // Omitting a null name means fromGenericDocument later sees no property and restores null. The
    // round trip keeps the field's absence.
    com.google.android.appfunctions.schema.common.v1.types.SetStringField name = dataClass.getName();
    if (name != null) {
      builder.setPropertyDocument(
          "name",
          GenericDocument.fromDocumentClass(name)
      );
    }
    return builder.build();
  }
}
