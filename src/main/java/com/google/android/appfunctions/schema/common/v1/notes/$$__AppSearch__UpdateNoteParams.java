/*
 * Converts UpdateNoteParams to and from a GenericDocument and declares its schema. noteId is a
 * plain string. title, content, attachments and folderId are each stored as one nested document of
 * a wrapper type, and those wrapper types are listed as dependencies. Each method handles the
 * fields in the same order under the same property names. A null wrapper is left out on write and
 * comes back as null on read, so an absent wrapper survives a round trip.
 */
package com.google.android.appfunctions.schema.common.v1.notes;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.SetAttachmentListField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField;

import java.util.ArrayList;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

public final class $$__AppSearch__UpdateNoteParams implements DocumentClassFactory<UpdateNoteParams> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.notes.UpdateNoteParams";

  /**
   * The list holds three classes, one per distinct nested type. SetStringNullableField backs both
   * content and folderId but appears only once.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return new ArrayList(
        java.util.Arrays.<Class<?>>asList(
            SetStringField.class, SetStringNullableField.class, SetAttachmentListField.class)
    );
  }

  /**
   * noteId is required (cardinality 3). The four wrapper properties are optional (cardinality 2)
   * single nested documents. None of their nested properties are indexed.
   */
  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.notes.UpdateNoteParams").addProperty(
      new AppSearchSchema.StringPropertyConfig.Builder("noteId")
        .setCardinality(3)
        .setJoinableValueType(0)
        .setIndexingType(0)
        .setTokenizerType(0)
        .build()
      ).addProperty(
      new AppSearchSchema.DocumentPropertyConfig.Builder("title", "com.google.android.appfunctions.schema.common.v1.types.SetStringField")
        .setCardinality(2)
        .setShouldIndexNestedProperties(false)
        .build()
      ).addProperty(
      new AppSearchSchema.DocumentPropertyConfig.Builder("content", "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
        .setCardinality(2)
        .setShouldIndexNestedProperties(false)
        .build()
      ).addProperty(
      new AppSearchSchema.DocumentPropertyConfig.Builder("attachments", "com.google.android.appfunctions.schema.common.v1.types.SetAttachmentListField")
        .setCardinality(2)
        .setShouldIndexNestedProperties(false)
        .build()
      ).addProperty(
      new AppSearchSchema.DocumentPropertyConfig.Builder("folderId", "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
        .setCardinality(2)
        .setShouldIndexNestedProperties(false)
        .build()
      ).build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public UpdateNoteParams fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mapperContext) throws AppSearchException {
    String ns = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // The first stored string is taken. An absent or empty array leaves noteId null.
    String[] noteIdRaw = genericDoc.getPropertyStringArray("noteId");
    String noteId=null;
    if (noteIdRaw != null && noteIdRaw.length != 0) {
      noteId = noteIdRaw[0];
    }
    // Each wrapper is read as a single document, not an array, because the schema allows at most
    // one. A missing wrapper leaves its field null rather than supplying a default.
    GenericDocument titleRaw = genericDoc.getPropertyDocument("title");
    com.google.android.appfunctions.schema.common.v1.types.SetStringField title=null;
    if (titleRaw != null) {
      title = titleRaw.toDocumentClass(com.google.android.appfunctions.schema.common.v1.types.SetStringField.class, mapperContext);
    }
    GenericDocument contentRaw = genericDoc.getPropertyDocument("content");
    com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField content=null;
    if (contentRaw != null) {
      content = contentRaw.toDocumentClass(com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField.class, mapperContext);
    }
    GenericDocument attachmentsRaw = genericDoc.getPropertyDocument("attachments");
    com.google.android.appfunctions.schema.common.v1.types.SetAttachmentListField attachments=null;
    if (attachmentsRaw != null) {
      // Unlike Note, attachments here is one SetAttachmentListField document. The list sits inside
      // that wrapper, not in a document array.
      attachments = attachmentsRaw.toDocumentClass(com.google.android.appfunctions.schema.common.v1.types.SetAttachmentListField.class, mapperContext);
    }
    GenericDocument folderIdRaw = genericDoc.getPropertyDocument("folderId");
    com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField folderId=null;
    if (folderIdRaw != null) {
      folderId = folderIdRaw.toDocumentClass(com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField.class, mapperContext);
    }
    // The arguments are passed by position, so their order must match the UpdateNoteParams
    // constructor. Swapping content and folderId would compile, because both have the same type.
    return new UpdateNoteParams(ns, id, noteId, title, content, attachments, folderId);
  }

  @Override
  public GenericDocument toGenericDocument(UpdateNoteParams dataClass) throws AppSearchException {
    // The namespace and id come from the data object, so a read followed by a write keeps them.
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
    String noteId = dataClass.getNoteId();
    if (noteId != null) {
      builder.setPropertyString("noteId", noteId);
    }
    com.google.android.appfunctions.schema.common.v1.types.SetStringField title = dataClass.getTitle();
    if (title != null) {
      builder.setPropertyDocument(
          "title",
          GenericDocument.fromDocumentClass(title)
      );
    }
    com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField content = dataClass.getContent();
    if (content != null) {
      builder.setPropertyDocument(
          "content",
          GenericDocument.fromDocumentClass(content)
      );
    }
    com.google.android.appfunctions.schema.common.v1.types.SetAttachmentListField attachments = dataClass.getAttachments();
    if (attachments != null) {
      builder.setPropertyDocument(
          "attachments",
          GenericDocument.fromDocumentClass(attachments)
      );
    }
    // folderId is written as a nested SetStringNullableField document here, while Note stores its
    // folderId as a plain string. The two schemas do not share that property's type.
    com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField folderId = dataClass.getFolderId();
    if (folderId != null) {
      builder.setPropertyDocument(
          "folderId",
          GenericDocument.fromDocumentClass(folderId)
      );
    }
    return builder.build();
  }
}
