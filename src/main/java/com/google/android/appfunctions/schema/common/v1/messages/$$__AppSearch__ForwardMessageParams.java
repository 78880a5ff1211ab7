/*
 * Converts ForwardMessageParams objects to and from AppSearch GenericDocument form and describes
 * their schema: a required single messageId string and a repeated recipientsIds string list. Both
 * directions use the same two property names, no nested documents are involved, and the only
 * shared state is SCHEMA_NAME.
 */
package com.google.android.appfunctions.schema.common.v1.messages;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.GenericDocument;

/**
 * Each method works only on its arguments, and no fields are stored between calls.
 */
public final class $$__AppSearch__ForwardMessageParams implements
    DocumentClassFactory<ForwardMessageParams> {
  @Override
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  /**
   * Converts a {@link GenericDocument} into an instance of {@link ForwardMessageParams}.
   *
   * @param genericDocument The {@link GenericDocument} to be converted.
   * @param context Parameters for mapping dependent types of <code>
   *     genericDocument</code>.
   */
  @Override
  public ForwardMessageParams fromGenericDocument(GenericDocument genericDocument,
      DocumentClassMappingContext context) throws AppSearchException {
    String namespace = genericDocument.getNamespace();
    String id = genericDocument.getId();
    String messageId = null;
    String[] messageIdCopy = genericDocument.getPropertyStringArray("messageId");
    if (messageIdCopy != null && messageIdCopy.length != 0) {
      // The first stored value is kept, and a null or empty array leaves messageId null even
      // though the schema marks the property as required.
      messageId = messageIdCopy[0];
    }
    // A missing property gives an immutable empty list. Otherwise Arrays.asList returns a
    // fixed-size list backed by the array, so elements can be replaced but not added.
    List<String> recipientsIds = Collections.emptyList();
    String[] recipientsIdsCopy = genericDocument.getPropertyStringArray("recipientsIds");
    if (recipientsIdsCopy != null) {
      recipientsIds = Arrays.asList(recipientsIdsCopy);
    }
    ForwardMessageParams forwardMessageParams = new ForwardMessageParams(
    namespace,
    id,
    messageId,
    recipientsIds);
    return forwardMessageParams;
  }

  /**
   * Converts an instance of {@link ForwardMessageParams} into a {@link GenericDocument}.
   *
   * @param dataClass The instance of {@link ForwardMessageParams} to be converted.
   */
  @Override
  public GenericDocument toGenericDocument(ForwardMessageParams dataClass) throws
      AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
    String messageId = dataClass.getMessageId();
    if (messageId != null) {
      builder.setPropertyString("messageId", messageId);
    }
    List<String> recipientsIds = dataClass.getRecipientsIds();
    if (recipientsIds != null) {
      // A null list writes nothing, while an empty list writes an empty string array.
      builder.setPropertyString("recipientsIds", recipientsIds.toArray(new String[0]));
    }
    return builder.build();
  }

  /**
   * Returns the schema of {@link com.google.android.appfunctions.schema.common.v1.messages.ForwardMessageParams}
   * used by this {@link DocumentClassFactory}.
   */
  @Override
  public AppSearchSchema getSchema() throws AppSearchException {
    // messageId uses cardinality 3 (required) and recipientsIds uses 1 (repeated). Index and
    // tokenizer types of 0 leave both unsearchable.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.messages.ForwardMessageParams")
      .addProperty(
          new AppSearchSchema.StringPropertyConfig.Builder("messageId")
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
      ).build();
  }

  /**
   * Returns the document classes the given type depends upon.
   */
  @Override
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // Neither property is a nested document, so no dependency classes are returned.
    return Collections.emptyList();
  }

  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.messages.ForwardMessageParams";
}
