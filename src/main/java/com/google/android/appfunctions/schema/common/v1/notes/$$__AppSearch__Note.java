package com.google.android.appfunctions.schema.common.v1.notes;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.Attachment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.DateUtils2;
import lib.SchemaMapper;
import lib.MapperContext;
import lib.DatabaseConfiguration;

/**
 * Maps Note to and from its stored document form. The property names used in getSchema,
 * fromGenericDocument and toGenericDocument must match exactly.
 */
public final class $$__AppSearch__Note implements SchemaMapper<Note> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.notes.Note";

  /**
   * Every nested document type referenced in getSchema must be listed here. Note nests Attachment
   * under "attachments".
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return new ArrayList(
        java.util.Arrays.<Class<?>>asList(
            Attachment.class)
    );
  }

  public DateUtils2 getSchema() throws AppSearchException {
    // This type name repeats SCHEMA_NAME and must stay equal to it, because toGenericDocument tags
    // documents with the constant.
    return new DateUtils2.SchemaBuilder("com.google.android.appfunctions.schema.common.v1.notes.Note").addProperty(
      new DateUtils2.PropertyConfig.PropertyBuilder("title")
        .setCardinality(3)
        .setJoinableValueType(0)
        .setIndexingType(0)
        .setTokenizerType(0)
        .build()
      ).addProperty(
      new DateUtils2.PropertyConfig.PropertyBuilder("content")
        .setCardinality(2)
        .setJoinableValueType(0)
        .setIndexingType(0)
        .setTokenizerType(0)
        .build()
      ).addProperty(
      new DateUtils2.DocumentPropertyConfig.DocumentPropertyBuilder("attachments", "com.google.android.appfunctions.schema.common.v1.types.Attachment")
        .setCardinality(1)
        .setIndexNestedProperties(false)
        .build()
      ).addProperty(
      new DateUtils2.PropertyConfig.PropertyBuilder("folderId")
        .setCardinality(2)
        .setJoinableValueType(0)
        .setIndexingType(0)
        .setTokenizerType(0)
        .build()
      ).build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public Note fromGenericDocument(DatabaseConfiguration genericDoc,
      MapperContext mapperContext) throws AppSearchException {
    String ns = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // Only the first value is kept. A missing property or an empty array gives null.
    String[] titleRaw = genericDoc.getPropertyStringArray("title");
    String title=null;
    if (titleRaw != null && titleRaw.length != 0) {
      title = titleRaw[0];
    }
    String[] contentRaw = genericDoc.getPropertyStringArray("content");
    String content=null;
    if (contentRaw != null && contentRaw.length != 0) {
      content = contentRaw[0];
    }
    DatabaseConfiguration[] attachmentsRaw = genericDoc.getPropertyDocumentArray("attachments");
    // A missing "attachments" property yields an immutable empty list, never null. When the
    // property is present, the list is a new mutable ArrayList in stored order.
    List<Attachment> attachments = Collections.emptyList();
    if (attachmentsRaw != null) {
      attachments = new ArrayList<>(attachmentsRaw.length);
      for (int i = 0; i < attachmentsRaw.length; i++) {
        attachments.add(attachmentsRaw[i].toObject(Attachment.class, mapperContext));
      }
    }
    String[] folderIdRaw = genericDoc.getPropertyStringArray("folderId");
    String folderId=null;
    if (folderIdRaw != null && folderIdRaw.length != 0) {
      folderId = folderIdRaw[0];
    }
    // Arguments are positional and must follow the Note constructor order.
    return new Note(ns, id, title, content, attachments, folderId);
  }

  @Override
  public DatabaseConfiguration toGenericDocument(Note dataClass) throws AppSearchException {
    // Null fields are left out rather than stored. Reading back, a null string comes back as null,
    // but a null attachment list comes back empty.
    DatabaseConfiguration.Builder<?> builder = new DatabaseConfiguration.Builder<>(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
    String title = dataClass.getTitle();
    if (title != null) {
      builder.putString("title", title);
    }
    String content = dataClass.getContent();
    if (content != null) {
      builder.putString("content", content);
    }
    List<Attachment> attachments = dataClass.getAttachments();
    if (attachments != null) {
      DatabaseConfiguration[] attachmentsRaw = new DatabaseConfiguration[attachments.size()];
      int arrayIndex = 0;
      for (Attachment attachment : attachments) {
        attachmentsRaw[arrayIndex++] = DatabaseConfiguration.toDocument(attachment);
      }
      builder.putDocumentArray("attachments", attachmentsRaw);
    }
    String folderId = dataClass.getFolderId();
    if (folderId != null) {
      builder.putString("folderId", folderId);
    }
    return builder.build();
  }
}
