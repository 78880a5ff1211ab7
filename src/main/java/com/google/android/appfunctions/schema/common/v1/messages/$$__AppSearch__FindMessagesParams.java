/*
 * Converts FindMessagesParams objects to and from AppSearch GenericDocument form and describes
 * their schema. It holds single strings (senderId, query), a repeated string list (recipientsIds),
 * two nested DateTime documents (startTime, endTime), an optional boolean (read) and an int
 * maxCount. fromGenericDocument maps the nested times through the context, and toGenericDocument
 * writes each field it finds non-null. getSchema and getDependencyDocumentClasses declare the
 * matching properties and the one nested type.
 */
package com.google.android.appfunctions.schema.common.v1.messages;

import androidx.appsearch.exceptions.AppSearchException;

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
 * The methods keep no state, and each conversion reads or builds a whole document in a single
 * pass.
 */
public final class $$__AppSearch__FindMessagesParams implements
    DocumentClassFactory<FindMessagesParams> {
  @Override
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  /**
   * Converts a {@link GenericDocument} into an instance of {@link FindMessagesParams}.
   *
   * @param genericDocument The {@link GenericDocument} to be converted.
   * @param context Parameters for mapping dependent types of <code>
   *     genericDocument</code>.
   */
  @Override
  public FindMessagesParams fromGenericDocument(GenericDocument genericDocument,
      DocumentClassMappingContext context) throws AppSearchException {
    String namespace = genericDocument.getNamespace();
    String id = genericDocument.getId();
    String senderId = null;
    String[] senderIdCopy = genericDocument.getPropertyStringArray("senderId");
    if (senderIdCopy != null && senderIdCopy.length != 0) {
      // Only the first stored sender id is kept, and a null or empty array leaves senderId null.
      senderId = senderIdCopy[0];
    }
    // The list defaults to an immutable empty list, so a missing property yields an empty list,
    // never null. When values exist, Arrays.asList wraps the returned array in a fixed-size list,
    // so adding to it throws.
    List<String> recipientsIds = Collections.emptyList();
    String[] recipientsIdsCopy = genericDocument.getPropertyStringArray("recipientsIds");
    if (recipientsIdsCopy != null) {
      recipientsIds = Arrays.asList(recipientsIdsCopy);
    }
    DateTime startTime = null;
    GenericDocument startTimeConverted = genericDocument.getPropertyDocument("startTime");
    if (startTimeConverted != null) {
      // The context lets the DateTime factory rebuild the nested document. endTime below is
      // handled the same way.
      startTime = startTimeConverted.toDocumentClass(DateTime.class, context);
    }
    DateTime endTime = null;
    GenericDocument endTimeConverted = genericDocument.getPropertyDocument("endTime");
    if (endTimeConverted != null) {
      endTime = endTimeConverted.toDocumentClass(DateTime.class, context);
    }
    String query = null;
    String[] queryCopy = genericDocument.getPropertyStringArray("query");
    if (queryCopy != null && queryCopy.length != 0) {
      query = queryCopy[0];
    }
    // A boxed Boolean is used so there are three states: null when the property is absent or
    // empty, otherwise the first stored true or false.
    Boolean read = null;
    boolean[] readCopy = genericDocument.getPropertyBooleanArray("read");
    if (readCopy != null && readCopy.length != 0) {
      read = readCopy[0];
    }
    // A missing maxCount reads as 0, and the int cast keeps only the low 32 bits of the stored
    // long.
    int maxCount = (int)genericDocument.getPropertyLong("maxCount");
    FindMessagesParams findMessagesParams = new FindMessagesParams(
    namespace,
    id,
    senderId,
    recipientsIds,
    startTime,
    endTime,
    query,
    read,
    maxCount);
    return findMessagesParams;
  }

  /**
   * Converts an instance of {@link FindMessagesParams} into a {@link GenericDocument}.
   *
   * @param dataClass The instance of {@link FindMessagesParams} to be converted.
   */
  @Override
  public GenericDocument toGenericDocument(FindMessagesParams dataClass) throws
      AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
    String senderId = dataClass.getSenderId();
    if (senderId != null) {
      builder.setPropertyString("senderId", senderId);
    }
    List<String> recipientsIds = dataClass.getRecipientsIds();
    if (recipientsIds != null) {
      // The list is copied into a String array because the builder takes varargs strings. An empty
      // list writes an empty property rather than skipping it.
      builder.setPropertyString("recipientsIds", recipientsIds.toArray(new String[0]));
    }
    DateTime startTime = dataClass.getStartTime();
    if (startTime != null) {
      builder.setPropertyDocument("startTime", GenericDocument.fromDocumentClass(startTime));
    }
    DateTime endTime = dataClass.getEndTime();
    if (endTime != null) {
      builder.setPropertyDocument("endTime", GenericDocument.fromDocumentClass(endTime));
    }
    String query = dataClass.getQuery();
    if (query != null) {
      builder.setPropertyString("query", query);
    }
    Boolean read = dataClass.getRead();
    if (read != null) {
      // read has already been checked for null, so unboxing it into the boolean setter cannot
      // throw.
      builder.setPropertyBoolean("read", read);
    }
    // maxCount is written unconditionally, so a value of 0 cannot be told apart from a missing one
    // when read back.
    builder.setPropertyLong("maxCount", dataClass.getMaxCount());
    return builder.build();
  }

  /**
   * Returns the schema of {@link com.google.android.appfunctions.schema.common.v1.messages.FindMessagesParams}
   * used by this {@link DocumentClassFactory}.
   */
  @Override
  public AppSearchSchema getSchema() throws AppSearchException {
    // recipientsIds uses cardinality 1 (repeated), and the other fields use 2 (optional) apart
    // from maxCount, which uses 3 (required). Index and tokenizer types of 0 keep the strings
    // unsearchable.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.messages.FindMessagesParams")
      .addProperty(
          new AppSearchSchema.StringPropertyConfig.Builder("senderId")
          .setCardinality(2)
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
          new AppSearchSchema.DocumentPropertyConfig.Builder("startTime", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
          .setCardinality(2)
          .setShouldIndexNestedProperties(false)
          .build()
      ).addProperty(
          new AppSearchSchema.DocumentPropertyConfig.Builder("endTime", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
          .setCardinality(2)
          .setShouldIndexNestedProperties(false)
          .build()
      ).addProperty(
          new AppSearchSchema.StringPropertyConfig.Builder("query")
          .setCardinality(2)
          .setIndexingType(0)
          .setJoinableValueType(0)
          .setTokenizerType(0)
          .build()
      ).addProperty(
          new AppSearchSchema.BooleanPropertyConfig.Builder("read")
          .setCardinality(2)
          .build()
      ).addProperty(
          new AppSearchSchema.LongPropertyConfig.Builder("maxCount")
          .setCardinality(3)
          .setIndexingType(0)
          .build()
      ).build();
  }

  /**
   * Returns the document classes the given type depends upon.
   */
  @Override
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // DateTime is listed once although both startTime and endTime use it.
    List<Class<?>> dependencies = new ArrayList<>();
    dependencies.add(DateTime.class);
    return dependencies;
  }

  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.messages.FindMessagesParams";
}
