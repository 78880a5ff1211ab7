/*
 * Maps ReplyMessageParams to and from an AppSearch GenericDocument and supplies its schema.
 * getSchema declares two single string properties and a repeated nested Attachment property.
 * getDependencyDocumentClasses names Attachment so its schema is available for that nested
 * property. fromGenericDocument and toGenericDocument read and write the properties under the same
 * names, which must stay in step with the schema.
 */
package com.google.android.appfunctions.schema.common.v1.messages;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.Attachment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;

/**
 * The generated Mapper for class {@link ReplyMessageParams}.
 */
public final class $$__AppSearch__ReplyMessageParams implements DocumentClassFactory<ReplyMessageParams> {
  /**
   * Serves as the schema type in getSchema and on every document that toGenericDocument builds.
   */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.messages.ReplyMessageParams";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> dependencyList = new ArrayList<>();
    dependencyList.add(Attachment.class);
    return dependencyList;
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    // In AppSearch, cardinality 3 is required and 1 is repeated. Indexing, tokenizer and joinable
    // types of 0 leave these strings unindexed and not joinable, and the nested attachment fields
    // are not indexed.
    return new AppSearchSchema.Builder(SCHEMA_NAME)
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("originalMessageId")
        .setCardinality(3)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableValueType(0)
        .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("body")
        .setCardinality(3)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableValueType(0)
        .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("messageAttachments",
        "com.google.android.appfunctions.schema.common.v1.types.Attachment")
        .setCardinality(1)
        .setShouldIndexNestedProperties(/* indexNestedProperties= */ false)
        .build())
      .build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public ReplyMessageParams fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mapperContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String originalMessageId;
    String[] originalMessageIdArray = genericDoc.getPropertyStringArray("originalMessageId");
    // Only the first value is kept, so ["a", "b"] gives "a"; an absent property or an empty array
    // gives null.
    if (originalMessageIdArray == null || originalMessageIdArray.length == 0) {
      originalMessageId = null;
    } else {
      originalMessageId = originalMessageIdArray[0];
    }
    String body;
    String[] bodyArray = genericDoc.getPropertyStringArray("body");
    if (bodyArray == null || bodyArray.length == 0) {
      body = null;
    } else {
      body = bodyArray[0];
    }
    List<Attachment> messageAttachments;
    GenericDocument[] messageAttachmentsConverted = genericDoc.getPropertyDocumentArray("messageAttachments");
    // An absent property becomes an immutable empty list, so the result is never null.
    if (messageAttachmentsConverted == null) {
      messageAttachments = Collections.emptyList();
    } else {
      messageAttachments = new ArrayList<>(messageAttachmentsConverted.length);
      for (int i = 0; i < messageAttachmentsConverted.length; i++) {
        // Each nested document is mapped back through the same context, keeping the array order.
        Attachment item = messageAttachmentsConverted[i].toDocumentClass(Attachment.class, mapperContext);
        messageAttachments.add(item);
      }
    }
    return new ReplyMessageParams(namespace, id, originalMessageId, body, messageAttachments);
  }

  @Override
  public GenericDocument toGenericDocument(ReplyMessageParams dataClass)
      throws AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
    String originalMessageId = dataClass.getOriginalMessageId();
    // A null value leaves the property unset, which reads back as null.
    if (originalMessageId != null) {
      builder.setPropertyString("originalMessageId", originalMessageId);
    }
    String body = dataClass.getBody();
    if (body != null) {
      builder.setPropertyString("body", body);
    }
    List<Attachment> messageAttachments = dataClass.getMessageAttachments();
    // The array matches the list size and i tracks the next slot, so three attachments fill
    // indices 0 to 2 in order. A null list writes nothing and reads back as an empty list.
    if (messageAttachments != null) {
      GenericDocument[] messageAttachmentsConverted = new GenericDocument[messageAttachments.size()];
      int i = 0;
      for (Attachment attachment : messageAttachments) {
        messageAttachmentsConverted[i++] = GenericDocument.fromDocumentClass(attachment);
      }
      builder.setPropertyDocument("messageAttachments", messageAttachmentsConverted);
    }
    return builder.build();
  }
}
