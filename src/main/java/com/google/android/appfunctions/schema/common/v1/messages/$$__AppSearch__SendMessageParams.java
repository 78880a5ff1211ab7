package com.google.android.appfunctions.schema.common.v1.messages;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.Attachment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import v.DatabaseConfiguration;
import v.DateUtils2;
import v.DocumentFactory;
import v.MapperContext;

/**
 * The generated Mapper for class {@link SendMessageParams}.
 */
public final class $$__AppSearch__SendMessageParams implements DocumentFactory<SendMessageParams> {
  /**
   * Stored in every document this mapper builds. Nested properties elsewhere name a type by this
   * exact string.
   */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.messages.SendMessageParams";

  /**
   * Must name the class behind each nested document property in getSchema; messageAttachments
   * needs Attachment.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> dependencyList = new ArrayList<>();
    dependencyList.add(Attachment.class);
    return dependencyList;
  }

  /**
   * These property names must match the keys read and written below. Renaming one side alone makes
   * the field come back null or empty.
   */
  public DateUtils2 getSchema() throws AppSearchException {
    return new DateUtils2.SchemaBuilder(SCHEMA_NAME)
      .addProperty(new DateUtils2.PropertyConfig.Builder("body")
        .setCardinality(3)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableType(0)
        .build())
      .addProperty(new DateUtils2.PropertyConfig.Builder("recipientsIds")
        .setCardinality(1)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableType(0)
        .build())
      .addProperty(new DateUtils2.DocumentPropertyConfig.Builder("messageAttachments",
        "com.google.android.appfunctions.schema.common.v1.types.Attachment")
        .setCardinality(1)
        .setShouldIndexNested(/* indexNestedProperties= */ false)
        .build())
      .build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public SendMessageParams fromGenericDocument(DatabaseConfiguration genericDoc,
      MapperContext mapperContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String body;
    String[] bodyArray = genericDoc.getPropertyStringArray("body");
    // A missing or zero-length body reads as null. Any values after the first are dropped.
    if (bodyArray == null || bodyArray.length == 0) {
      body = null;
    } else {
      body = bodyArray[0];
    }
    List<String> recipientsIds;
    String[] recipientsIdsConverted = genericDoc.getPropertyStringArray("recipientsIds");
    // A missing property gives an empty list, never null, so a null list does not survive a round
    // trip.
    if (recipientsIdsConverted == null) {
      recipientsIds = Collections.emptyList();
    } else {
      // This list is a fixed-size view over the array. Calling add or remove on it throws
      // UnsupportedOperationException.
      recipientsIds = Arrays.asList(recipientsIdsConverted);
    }
    List<Attachment> messageAttachments;
    DatabaseConfiguration[] messageAttachmentsConverted = genericDoc.getPropertyDocumentArray("messageAttachments");
    // A missing property gives an empty list. Otherwise each nested document is converted in order
    // with the shared mapperContext.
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
  public DatabaseConfiguration toGenericDocument(SendMessageParams dataClass)
      throws AppSearchException {
    DatabaseConfiguration.Builder builder = new DatabaseConfiguration.Builder(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
    String body = dataClass.getBody();
    // A null body writes nothing, so the property is absent and reads back as null.
    if (body != null) {
      builder.putPropertyString("body", body);
    }
    List<String> recipientsIds = dataClass.getRecipientsIds();
    if (recipientsIds != null) {
      // toArray allocates an array of the right size and keeps element order. An empty list is
      // written as a zero-length array.
      String[] recipientsIdsConverted = recipientsIds.toArray(new String[0]);
      builder.putPropertyString("recipientsIds", recipientsIdsConverted);
    }
    List<Attachment> messageAttachments = dataClass.getMessageAttachments();
    if (messageAttachments != null) {
      DatabaseConfiguration[] messageAttachmentsConverted = new DatabaseConfiguration[messageAttachments.size()];
      int i = 0;
      for (Attachment attachment : messageAttachments) {
        messageAttachmentsConverted[i++] = DatabaseConfiguration.wrap(attachment);
      }
      builder.putPropertyDocument("messageAttachments", messageAttachmentsConverted);
    }
    return builder.build();
  }
}
