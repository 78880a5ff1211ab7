/*
 * Converts FindTasksParams between object and AppSearch GenericDocument form and supplies its
 * schema. The schema has optional query and taskCategoryId strings, an optional completed boolean,
 * optional startTime and endTime nested DateTime documents, and a required maxCount long. DateTime
 * is the only dependency and serves both time properties. fromGenericDocument reads each property
 * by name and gives null for anything absent, except maxCount, which becomes 0 and is narrowed to
 * int. toGenericDocument writes the non-null values and always writes maxCount.
 */
package com.google.android.appfunctions.schema.common.v1.tasks;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.DateTime;

import java.util.ArrayList;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

public final class $$__AppSearch__FindTasksParams implements DocumentClassFactory<FindTasksParams> {
  /**
   * Type name shared by getSchema, getSchemaName and every document toGenericDocument builds.
   */
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.tasks.FindTasksParams";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> deps = new ArrayList<>();
    // DateTime is listed once even though two properties use it, because the list names types, not
    // properties.
    deps.add(DateTime.class);
    return deps;
  }

  /**
   * Only maxCount is required (cardinality 3); all other properties are optional (2). Strings and
   * maxCount use indexing type 0, and the nested DateTime documents do not index their inner
   * properties, so no property here is indexed for search.
   */
  public AppSearchSchema getSchema() throws AppSearchException {
    // One config per stored property.
    return new AppSearchSchema.Builder(SCHEMA_NAME)
      .addProperty(
        new AppSearchSchema.StringPropertyConfig.Builder("query")
          .setCardinality(2)
          .setTokenizerType(0)
          .setIndexingType(0)
          .setJoinableValueType(0)
          .build()
      )
      .addProperty(
        new AppSearchSchema.BooleanPropertyConfig.Builder("completed")
          .setCardinality(2)
          .build()
      )
      .addProperty(
        new AppSearchSchema.DocumentPropertyConfig.Builder("startTime", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
          .setCardinality(2)
          .setShouldIndexNestedProperties(false)
          .build()
      )
      .addProperty(
        new AppSearchSchema.DocumentPropertyConfig.Builder("endTime", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
          .setCardinality(2)
          .setShouldIndexNestedProperties(false)
          .build()
      )
      .addProperty(
              new AppSearchSchema.StringPropertyConfig.Builder("taskCategoryId")
                      .setCardinality(2)
                      .setTokenizerType(0)
                      .setIndexingType(0)
                      .setJoinableValueType(0)
                      .build()
      )
      .addProperty(
              new AppSearchSchema.LongPropertyConfig.Builder("maxCount")
                      .setCardinality(3)
                      .setIndexingType(0)
                      .build()
      )
      .build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public FindTasksParams fromGenericDocument(GenericDocument genericDoc,
                                              DocumentClassMappingContext context) throws AppSearchException {
    final String genericDoc_namespace = genericDoc.getNamespace();
    final String genericDoc_id = genericDoc.getId();
    // Missing or empty properties become null.
    java.lang.String query;
    String[] query_field = genericDoc.getPropertyStringArray("query");
    if (query_field != null && query_field.length != 0) {
      // Only the first stored query string is kept.
      query = query_field[0];
    }
    else {
      query = null;
    }
    Boolean completed;
    boolean[] completed_field = genericDoc.getPropertyBooleanArray("completed");
    if (completed_field != null && completed_field.length != 0) {
      // Boxed so that an unset completed stays null, distinct from a stored false.
      completed = completed_field[0];
    }
    else {
      completed = null;
    }
    DateTime startTime;
    GenericDocument startTime_cp = genericDoc.getPropertyDocument("startTime");
    if (startTime_cp != null) {
      // startTime and endTime are decoded independently through the same context; nothing here
      // compares the two.
      startTime = startTime_cp.toDocumentClass(DateTime.class, context);
    }
    else {
      startTime = null;
    }
    DateTime endTime;
    GenericDocument endTime_cp = genericDoc.getPropertyDocument("endTime");
    if (endTime_cp != null) {
      endTime = endTime_cp.toDocumentClass(DateTime.class, context);
    }
    else {
      endTime = null;
    }
    java.lang.String taskCategoryId;
    String[] taskCategoryId_field = genericDoc.getPropertyStringArray("taskCategoryId");
    if (taskCategoryId_field != null && taskCategoryId_field.length != 0) {
      // Absent or empty gives null, as for the other optional strings.
      taskCategoryId = taskCategoryId_field[0];
    }
    else {
      taskCategoryId = null;
    }
    // An absent maxCount reads as 0 from getPropertyLong. Values outside the int range wrap, for
    // example 2147483648 becomes -2147483648.
    int maxCount = (int) genericDoc.getPropertyLong("maxCount");
    // Arguments follow the FindTasksParams constructor order: namespace, id, query, completed,
    // startTime, endTime, taskCategoryId, maxCount. startTime and endTime share a type, so
    // swapping them would compile unnoticed.
    final FindTasksParams documentClassVal = new FindTasksParams(genericDoc_namespace,
      genericDoc_id,
      query,
      completed,
      startTime,
      endTime,
      taskCategoryId,
      maxCount);
    return documentClassVal;
  }

  @Override
  public GenericDocument toGenericDocument(FindTasksParams documentClass)
          throws AppSearchException {
    // The builder starts from the object's namespace and id, with SCHEMA_NAME as its type.
    final GenericDocument.Builder builder_titleConversion = new GenericDocument.Builder<>(documentClass.getNamespace(),documentClass.getId(), SCHEMA_NAME);
    java.lang.String query = documentClass.getQuery();
    if (query != null) {
      builder_titleConversion.setPropertyString("query", query);
    }
    Boolean completed = documentClass.getCompleted();
    if (completed != null) {
      // completed is written only when set, so an absent value reads back as null, not false.
      builder_titleConversion.setPropertyBoolean("completed", completed);
    }
    DateTime startTime = documentClass.getStartTime();
    if (startTime != null) {
      // Each DateTime is converted into its own nested GenericDocument under its property name.
      builder_titleConversion.setPropertyDocument("startTime", GenericDocument.fromDocumentClass(startTime));
    }
    DateTime endTime = documentClass.getEndTime();
    if (endTime != null) {
      builder_titleConversion.setPropertyDocument("endTime", GenericDocument.fromDocumentClass(endTime));
    }
    java.lang.String taskCategoryId = documentClass.getTaskCategoryId();
    if (taskCategoryId != null) {
      builder_titleConversion.setPropertyString("taskCategoryId", taskCategoryId);
    }
    long maxCount = documentClass.getMaxCount();
    // maxCount is written unconditionally because it cannot be null; a 0 written here is
    // indistinguishable on read from a missing value.
    builder_titleConversion.setPropertyLong("maxCount", maxCount);
    return builder_titleConversion.build();
  }
}
