/*
 * Maps SendMessageParams to and from an AppSearch GenericDocument and supplies its schema: a
 * single body string, a repeated recipientsIds string list and a repeated nested Attachment list.
 * getDependencyDocumentClasses names Attachment because the messageAttachments property refers to
 * its schema. fromGenericDocument rebuilds the object from properties that toGenericDocument
 * stores under the same names, turning absent properties into null or into empty lists.
 */
package com.google.android.appfunctions.schema.common.v1.messages;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.Attachment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;

/**
 * The generated Mapper for class {@link SendMessageParams}.
 */
public final class $$__AppSearch__SendMessageParams implements DocumentClassFactory<SendMessageParams> {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.messages.SendMessageParams";

  /**
   * Returns a fresh list holding only Attachment, the one nested document class this schema uses.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> dependencyList = new ArrayList<>();
    dependencyList.add(Attachment.class);
    return dependencyList;
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    // Cardinality 3 marks body as required and 1 marks the two list properties as repeated. Type 0
    // for indexing, tokenizing and joining leaves the strings unsearchable.
    return new AppSearchSchema.Builder(SCHEMA_NAME)
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("body")
        .setCardinality(3)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableValueType(0)
        .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("recipientsIds")
        .setCardinality(1)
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
  public SendMessageParams fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mapperContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String body;
    String[] bodyArray = genericDoc.getPropertyStringArray("body");
    // Keeps only the first stored value; an absent or empty array gives null.
    if (bodyArray == null || bodyArray.length == 0) {
      body = null;
    } else {
      body = bodyArray[0];
    }
    List<String> recipientsIds;
    String[] recipientsIdsConverted = genericDoc.getPropertyStringArray("recipientsIds");
    // Absent recipients give an immutable empty list. Otherwise Arrays.asList wraps the returned
    // array as a fixed-size list, so adding to it throws UnsupportedOperationException.
    if (recipientsIdsConverted == null) {
      recipientsIds = Collections.emptyList();
    } else {
      recipientsIds = Arrays.asList(recipientsIdsConverted);
    }
    List<Attachment> messageAttachments;
    GenericDocument[] messageAttachmentsConverted = genericDoc.getPropertyDocumentArray("messageAttachments");
    // Follows the same rule as recipients: absent means an empty list, and otherwise each nested
    // document is mapped to an Attachment in order.
    if (messageAttachmentsConverted == null) {
      messageAttachments = Collections.emptyList();
    } else {
      messageAttachments = new ArrayList<>(messageAttachmentsConverted.length);
      for (int i = 0; i < messageAttachmentsConverted.length; i++) {
        Attachment item = messageAttachmentsConverted[i].toDocumentClass(Attachment.class, mapperContext);
        messageAttachments.add(item);
      }
    }
    return new SendMessageParams(namespace, id, body, recipientsIds, messageAttachments);
  }

  @Override
  public GenericDocument toGenericDocument(SendMessageParams dataClass)
      throws AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
    String body = dataClass.getBody();
    if (body != null) {
      builder.setPropertyString("body", body);
    }
    List<String> recipientsIds = dataClass.getRecipientsIds();
    // toArray with a zero-length array allocates a String[] of the right size, so ["x", "y"] is
    // stored as two values. A null list leaves the property unset.
    if (recipientsIds != null) {
      String[] recipientsIdsConverted = recipientsIds.toArray(new String[0]);
      builder.setPropertyString("recipientsIds", recipientsIdsConverted);
    }
    List<Attachment> messageAttachments = dataClass.getMessageAttachments();
    if (messageAttachments != null) {
      GenericDocument[] messageAttachmentsConverted = new GenericDocument[messageAttachments.size()];
      int i = 0;
      // i advances once per attachment, filling the array sized to the list from index 0.
      for (Attachment attachment : messageAttachments) {
        messageAttachmentsConverted[i++] = GenericDocument.fromDocumentClass(attachment);
      }
      builder.setPropertyDocument("messageAttachments", messageAttachmentsConverted);
    }
    return builder.build();
  }
}
