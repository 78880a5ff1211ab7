/*
 * Converts Message objects to and from AppSearch GenericDocument form and describes their schema.
 * fromGenericDocument reads three single strings, a repeated recipient list, three nested DateTime
 * documents and a repeated list of nested Attachment documents, mapping each nested one through
 * the context. toGenericDocument mirrors it and writes only non-null fields, converting each
 * attachment in turn. getSchema declares the same eight properties, and
 * getDependencyDocumentClasses names the two nested types.
 */
package com.google.android.appfunctions.schema.common.v1.messages;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.Attachment;
import com.google.android.appfunctions.schema.common.v1.types.DateTime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.GenericDocument;

/**
 * No instance state is held, so one instance can convert any number of messages.
 */
public final class $$__AppSearch__Message implements DocumentClassFactory<Message> {
  @Override
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  /**
   * Converts a {@link GenericDocument} into an instance of {@link Message}.
   *
   * @param genericDocument The {@link GenericDocument} to be converted.
   * @param context Parameters for mapping dependent types of <code>
   *     genericDocument</code>.
   */
  @Override
  public Message fromGenericDocument(GenericDocument genericDocument,
      DocumentClassMappingContext context) throws AppSearchException {
    String namespace = genericDocument.getNamespace();
    String id = genericDocument.getId();
    // messageType, body and senderId each keep only their first stored string. A null or empty
    // array leaves the value null, even though the schema marks all three as required.
    String messageType = null;
    String[] messageTypeCopy = genericDocument.getPropertyStringArray("messageType");
    if (messageTypeCopy != null && messageTypeCopy.length != 0) {
      messageType = messageTypeCopy[0];
    }
    String body = null;
    String[] bodyCopy = genericDocument.getPropertyStringArray("body");
    if (bodyCopy != null && bodyCopy.length != 0) {
      body = bodyCopy[0];
    }
    String senderId = null;
    String[] senderIdCopy = genericDocument.getPropertyStringArray("senderId");
    if (senderIdCopy != null && senderIdCopy.length != 0) {
      senderId = senderIdCopy[0];
    }
    // A missing recipient list becomes an immutable empty list, never null. A present one is a
    // fixed-size view over the returned array.
    List<String> recipientsIds = Collections.emptyList();
    String[] recipientsIdsCopy = genericDocument.getPropertyStringArray("recipientsIds");
    if (recipientsIdsCopy != null) {
      recipientsIds = Arrays.asList(recipientsIdsCopy);
    }
    DateTime dateSent = null;
    GenericDocument dateSentConverted = genericDocument.getPropertyDocument("dateSent");
    if (dateSentConverted != null) {
      // The DateTime factory found through the context rebuilds each of the three date properties,
      // and an absent date stays null.
      dateSent = dateSentConverted.toDocumentClass(DateTime.class, context);
    }
    DateTime dateReceived = null;
    GenericDocument dateReceivedConverted = genericDocument.getPropertyDocument("dateReceived");
    if (dateReceivedConverted != null) {
      dateReceived = dateReceivedConverted.toDocumentClass(DateTime.class, context);
    }
    DateTime dateRead = null;
    GenericDocument dateReadConverted = genericDocument.getPropertyDocument("dateRead");
    if (dateReadConverted != null) {
      dateRead = dateReadConverted.toDocumentClass(DateTime.class, context);
    }
    // A missing attachments property gives an immutable empty list. Otherwise a new ArrayList
    // sized to the array is filled, so the result can be changed.
    List<Attachment> messageAttachments = Collections.emptyList();
    GenericDocument[] messageAttachmentsCopy = genericDocument.getPropertyDocumentArray("messageAttachments");
    if (messageAttachmentsCopy != null) {
      messageAttachments = new ArrayList<>(messageAttachmentsCopy.length);
      for (int i = 0; i < messageAttachmentsCopy.length; i++) {
        // Each element is mapped separately through the context, keeping the stored order. If an
        // element fails to convert, the AppSearchException stops the whole conversion.
        Attachment messageAttachmentsElement = messageAttachmentsCopy[i].toDocumentClass(Attachment.class, context);
        messageAttachments.add(messageAttachmentsElement);
      }
    }
    Message message = new Message(
    namespace,
    id,
    messageType,
    body,
    senderId,
    recipientsIds,
    dateSent,
    dateReceived,
    dateRead,
    messageAttachments);
    return message;
  }

  /**
   * Converts an instance of {@link Message} into a {@link GenericDocument}.
   *
   * @param dataClass The instance of {@link Message} to be converted.
   */
  @Override
  public GenericDocument toGenericDocument(Message dataClass) throws
      AppSearchException {
    // The message's namespace and id become the document identity, and SCHEMA_NAME ties the
    // document to the schema declared below.
    GenericDocument.Builder builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
    String messageType = dataClass.getMessageType();
    if (messageType != null) {
      builder.setPropertyString("messageType", messageType);
    }
    String body = dataClass.getBody();
    if (body != null) {
      builder.setPropertyString("body", body);
    }
    String senderId = dataClass.getSenderId();
    if (senderId != null) {
      builder.setPropertyString("senderId", senderId);
    }
    List<String> recipientsIds = dataClass.getRecipientsIds();
    if (recipientsIds != null) {
      // The string list is copied into an array for the varargs setter, and an empty list is still
      // written as an empty property.
      builder.setPropertyString("recipientsIds", recipientsIds.toArray(new String[0]));
    }
    DateTime dateSent = dataClass.getDateSent();
    if (dateSent != null) {
      builder.setPropertyDocument("dateSent", GenericDocument.fromDocumentClass(dateSent));
    }
    DateTime dateReceived = dataClass.getDateReceived();
    if (dateReceived != null) {
      builder.setPropertyDocument("dateReceived", GenericDocument.fromDocumentClass(dateReceived));
    }
    DateTime dateRead = dataClass.getDateRead();
    if (dateRead != null) {
      builder.setPropertyDocument("dateRead", GenericDocument.fromDocumentClass(dateRead));
    }
    // A null attachment list is skipped, while an empty list writes a zero-length document array.
    List<Attachment> messageAttachments = dataClass.getMessageAttachments();
    if (messageAttachments != null) {
      // The array is sized from the list before iterating, and i advances once per element. For a
      // list of 3 attachments, slots 0, 1 and 2 are filled in list order.
      GenericDocument[] messageAttachmentsConverted = new GenericDocument[messageAttachments.size()];
      int i = 0;
      for (Attachment messageAttachmentsCollectionElement : messageAttachments) {
        messageAttachmentsConverted[i++] = GenericDocument.fromDocumentClass(messageAttachmentsCollectionElement);
      }
      builder.setPropertyDocument("messageAttachments", messageAttachmentsConverted);
    }
    return builder.build();
  }

  /**
   * Returns the schema of {@link com.google.android.appfunctions.schema.common.v1.messages.Message}
   * used by this {@link DocumentClassFactory}.
   */
  @Override
  public AppSearchSchema getSchema() throws AppSearchException {
    // The three single strings are required (cardinality 3), recipientsIds and messageAttachments
    // are repeated (1), and the dates are optional (2). No string or nested property is indexed
    // for search.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.messages.Message")
      .addProperty(
          new AppSearchSchema.StringPropertyConfig.Builder("messageType")
          .setCardinality(3)
          .setIndexingType(0)
          .setJoinableValueType(0)
          .setTokenizerType(0)
          .build()
      ).addProperty(
          new AppSearchSchema.StringPropertyConfig.Builder("body")
          .setCardinality(3)
          .setIndexingType(0)
          .setJoinableValueType(0)
          .setTokenizerType(0)
          .build()
      ).addProperty(
          new AppSearchSchema.StringPropertyConfig.Builder("senderId")
          .setCardinality(3)
          .setIndexingType(0)
          .setJoinableValueType(0)
          .setTokenizerType(0)
          .build()
      ).addProperty(
          new AppSearchSchema.StringPropertyConfig.Builder("recipientsIds")
          .setCardinality(1)
          .setIndexingType(0)
          .setJoinableValueType(0)
          .setTokenizerType(0)
          .build()
      ).addProperty(
          new AppSearchSchema.DocumentPropertyConfig.Builder("dateSent", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
          .setCardinality(2)
          .setShouldIndexNestedProperties(false)
          .build()
      ).addProperty(
          new AppSearchSchema.DocumentPropertyConfig.Builder("dateReceived", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
          .setCardinality(2)
          .setShouldIndexNestedProperties(false)
          .build()
      ).addProperty(
          new AppSearchSchema.DocumentPropertyConfig.Builder("dateRead", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
          .setCardinality(2)
          .setShouldIndexNestedProperties(false)
          .build()
      ).addProperty(
          new AppSearchSchema.DocumentPropertyConfig.Builder("messageAttachments", "com.google.android.appfunctions.schema.common.v1.types.Attachment")
          .setCardinality(1)
          .setShouldIndexNestedProperties(false)
          .build()
      ).build();
  }

  /**
   * Returns the document classes the given type depends upon.
   */
  @Override
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // DateTime is listed once for all three date properties, and Attachment once for the
    // attachment list.
    List<Class<?>> dependencies = new ArrayList<>();
    dependencies.add(DateTime.class);
    dependencies.add(Attachment.class);
    return dependencies;
  }

  /**
   * The fully qualified class name serves as the schema type name.
   */
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.messages.Message";
}
