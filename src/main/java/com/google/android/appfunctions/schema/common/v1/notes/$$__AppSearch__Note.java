/*
 * Converts between the Note document class and the AppSearch GenericDocument form, and describes
 * the matching AppSearch schema. getSchema declares four properties, and
 * getDependencyDocumentClasses names the Attachment type that the attachments property nests.
 * toGenericDocument copies each non-null field into a builder under the same property names the
 * schema uses. fromGenericDocument reads those properties back and rebuilds a Note. The property
 * name strings must stay identical across all three methods, or written values will not be found
 * when read.
 */
package com.google.android.appfunctions.schema.common.v1.notes;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.Attachment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

public final class $$__AppSearch__Note implements DocumentClassFactory<Note> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.notes.Note";

  /**
   * Attachment is listed because the attachments property refers to its schema type, so that
   * schema has to be set up alongside this one. Each call returns a new list.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return new ArrayList(
        java.util.Arrays.<Class<?>>asList(
            Attachment.class)
    );
  }

  /**
   * Cardinality 3 makes title required, 2 makes content and folderId optional, and 1 makes
   * attachments repeated. The zero indexing, tokenizer and joinable settings leave the strings
   * unindexed and unjoinable. Nested attachment properties are not indexed either.
   */
  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.notes.Note").addProperty(
      new AppSearchSchema.StringPropertyConfig.Builder("title")
        .setCardinality(3)
        .setJoinableValueType(0)
        .setIndexingType(0)
        .setTokenizerType(0)
        .build()
      ).addProperty(
      new AppSearchSchema.StringPropertyConfig.Builder("content")
        .setCardinality(2)
        .setJoinableValueType(0)
        .setIndexingType(0)
        .setTokenizerType(0)
        .build()
      ).addProperty(
      new AppSearchSchema.DocumentPropertyConfig.Builder("attachments", "com.google.android.appfunctions.schema.common.v1.types.Attachment")
        .setCardinality(1)
        .setShouldIndexNestedProperties(false)
        .build()
      ).addProperty(
      new AppSearchSchema.StringPropertyConfig.Builder("folderId")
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
  public Note fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mapperContext) throws AppSearchException {
    String ns = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // Only the first string is kept. For example, ["a", "b"] yields "a", and a missing or empty
    // array leaves title null.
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
    GenericDocument[] attachmentsRaw = genericDoc.getPropertyDocumentArray("attachments");
    // A missing attachments property yields an immutable empty list, not null. A Note written with
    // null attachments therefore reads back with an empty list.
    List<Attachment> attachments = Collections.emptyList();
    if (attachmentsRaw != null) {
      attachments = new ArrayList<>(attachmentsRaw.length);
      for (int i = 0; i < attachmentsRaw.length; i++) {
        // Each nested document is converted through mapperContext. If any one fails, the
        // AppSearchException ends the whole read.
        attachments.add(attachmentsRaw[i].toDocumentClass(Attachment.class, mapperContext));
      }
    }
    String[] folderIdRaw = genericDoc.getPropertyStringArray("folderId");
    String folderId=null;
    if (folderIdRaw != null && folderIdRaw.length != 0) {
      folderId = folderIdRaw[0];
    }
    return new Note(ns, id, title, content, attachments, folderId);
  }

  @Override
  public GenericDocument toGenericDocument(Note dataClass) throws AppSearchException {
    // The schema name given here must equal the one getSchema declares, or the document will not
    // match the registered type.
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
    String title = dataClass.getTitle();
    if (title != null) {
      builder.setPropertyString("title", title);
    }
    String content = dataClass.getContent();
    if (content != null) {
      builder.setPropertyString("content", content);
    }
    List<Attachment> attachments = dataClass.getAttachments();
    // A null list leaves the property out. An empty list writes a zero-length array.
    if (attachments != null) {
      GenericDocument[] attachmentsRaw = new GenericDocument[attachments.size()];
      int arrayIndex = 0;
      for (Attachment attachment : attachments) {
        attachmentsRaw[arrayIndex++] = GenericDocument.fromDocumentClass(attachment);
      }
      builder.setPropertyDocument("attachments", attachmentsRaw);
    }
    String folderId = dataClass.getFolderId();
    if (folderId != null) {
      builder.setPropertyString("folderId", folderId);
    }
    return builder.build();
  }
}
