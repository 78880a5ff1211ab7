package com.google.android.appfunctions.schema.common.v1.notes;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.SetAttachmentListField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField;

import java.util.ArrayList;
import java.util.List;

import lib.DateUtils2;
import lib.SchemaMapper;
import lib.MapperContext;
import lib.DatabaseConfiguration;

/**
 * Maps UpdateNoteParams to and from its stored document. Apart from noteId, every field is a
 * nested wrapper document, so each wrapper type must appear in getDependencyDocumentClasses.
 */
public final class $$__AppSearch__UpdateNoteParams implements SchemaMapper<UpdateNoteParams> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.notes.UpdateNoteParams";

  /**
   * SetStringNullableField appears once here, even though both "content" and "folderId" use it.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return new ArrayList(
        java.util.Arrays.<Class<?>>asList(
            SetStringField.class, SetStringNullableField.class, SetAttachmentListField.class)
    );
  }

  public DateUtils2 getSchema() throws AppSearchException {
    return new DateUtils2.SchemaBuilder("com.google.android.appfunctions.schema.common.v1.notes.UpdateNoteParams").addProperty(
      new DateUtils2.PropertyConfig.PropertyBuilder("noteId")
        .setCardinality(3)
        .setJoinableValueType(0)
        .setIndexingType(0)
        .setTokenizerType(0)
        .build()
      ).addProperty(
      new DateUtils2.DocumentPropertyConfig.DocumentPropertyBuilder("title", "com.google.android.appfunctions.schema.common.v1.types.SetStringField")
        .setCardinality(2)
        .setIndexNestedProperties(false)
        .build()
      ).addProperty(
      new DateUtils2.DocumentPropertyConfig.DocumentPropertyBuilder("content", "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
        .setCardinality(2)
        .setIndexNestedProperties(false)
        .build()
      ).addProperty(
      new DateUtils2.DocumentPropertyConfig.DocumentPropertyBuilder("attachments", "com.google.android.appfunctions.schema.common.v1.types.SetAttachmentListField")
        .setCardinality(2)
        .setIndexNestedProperties(false)
        .build()
      ).addProperty(
      new DateUtils2.DocumentPropertyConfig.DocumentPropertyBuilder("folderId", "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
        .setCardinality(2)
        .setIndexNestedProperties(false)
        .build()
      ).build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public UpdateNoteParams fromGenericDocument(DatabaseConfiguration genericDoc,
      MapperContext mapperContext) throws AppSearchException {
    String ns = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // Only the first value is kept. An absent or empty array gives null.
    String[] noteIdRaw = genericDoc.getPropertyStringArray("noteId");
    String noteId=null;
    if (noteIdRaw != null && noteIdRaw.length != 0) {
      noteId = noteIdRaw[0];
    }
    // Each wrapper is read as a single nested document and converted with the same mapperContext.
    // An absent property leaves the field null. Since toGenericDocument omits null wrappers, a
    // null field stays null across a round trip.
    DatabaseConfiguration titleRaw = genericDoc.getPropertyDocument("title");
    com.google.android.appfunctions.schema.common.v1.types.SetStringField title=null;
    if (titleRaw != null) {
      title = titleRaw.toObject(com.google.android.appfunctions.schema.common.v1.types.SetStringField.class, mapperContext);
    }
    DatabaseConfiguration contentRaw = genericDoc.getPropertyDocument("content");
    com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField content=null;
    if (contentRaw != null) {
      content = contentRaw.toObject(com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField.class, mapperContext);
    }
    DatabaseConfiguration attachmentsRaw = genericDoc.getPropertyDocument("attachments");
    com.google.android.appfunctions.schema.common.v1.types.SetAttachmentListField attachments=null;
    if (attachmentsRaw != null) {
      attachments = attachmentsRaw.toObject(com.google.android.appfunctions.schema.common.v1.types.SetAttachmentListField.class, mapperContext);
    }
    DatabaseConfiguration folderIdRaw = genericDoc.getPropertyDocument("folderId");
    com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField folderId=null;
    if (folderIdRaw != null) {
      folderId = folderIdRaw.toObject(com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField.class, mapperContext);
    }
    // Arguments are positional and must match the constructor. content and folderId share a type,
    // so swapping them would still compile.
    return new UpdateNoteParams(ns, id, noteId, title, content, attachments, folderId);
  }

  @Override
  public DatabaseConfiguration toGenericDocument(UpdateNoteParams dataClass) throws AppSearchException {
    // Only non-null fields are written. noteId is stored as a plain string; the others are stored
    // as nested documents.
    DatabaseConfiguration.Builder<?> builder = new DatabaseConfiguration.Builder<>(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
    String noteId = dataClass.getNoteId();
    if (noteId != null) {
      builder.putString("noteId", noteId);
    }
    com.google.android.appfunctions.schema.common.v1.types.SetStringField title = dataClass.getTitle();
    if (title != null) {
      builder.putDocument(
          "title",
          DatabaseConfiguration.toDocument(title)
      );
    }
    com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField content = dataClass.getContent();
    if (content != null) {
      builder.putDocument(
          "content",
          DatabaseConfiguration.toDocument(content)
      );
    }
    com.google.android.appfunctions.schema.common.v1.types.SetAttachmentListField attachments = dataClass.getAttachments();
    if (attachments != null) {
      builder.putDocument(
          "attachments",
          DatabaseConfiguration.toDocument(attachments)
      );
    }
    com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField folderId = dataClass.getFolderId();
    if (folderId != null) {
      builder.putDocument(
          "folderId",
          DatabaseConfiguration.toDocument(folderId)
      );
    }
    return builder.build();
  }
}
