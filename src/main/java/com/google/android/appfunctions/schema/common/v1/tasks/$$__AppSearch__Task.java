/*
 * Maps Task objects to and from AppSearch GenericDocuments and declares the Task schema. The
 * schema has a required title string; optional description, taskCategoryId and recurrenceSchedule
 * strings; optional completed and allDay booleans; and an optional nested DateTime document.
 * getSchema, fromGenericDocument and toGenericDocument handle the properties by the same names.
 * Adding or renaming a property therefore means changing all three, as well as the Task
 * constructor call. Reading keeps the first stored value of each property, or null; writing skips
 * nulls.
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

public final class $$__AppSearch__Task implements DocumentClassFactory<Task> {
  /**
   * Type name registered by getSchema and stamped on each document that toGenericDocument builds.
   */
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.tasks.Task";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> deps = new ArrayList<>();
    // DateTime is required because the dateTime property nests a document of that type.
    deps.add(DateTime.class);
    return deps;
  }

  /**
   * title has cardinality 3 (required); every other property is optional (2). String properties
   * use tokenizer, indexing and joinable type 0, and the DateTime document's inner properties are
   * not indexed, so nothing in a Task is searchable.
   */
  public AppSearchSchema getSchema() throws AppSearchException {
    // One config per stored property.
    return new AppSearchSchema.Builder(SCHEMA_NAME)
      .addProperty(
        new AppSearchSchema.StringPropertyConfig.Builder("title")
          .setCardinality(3)
          .setTokenizerType(0)
          .setIndexingType(0)
          .setJoinableValueType(0)
          .build()
      )
      .addProperty(
        new AppSearchSchema.StringPropertyConfig.Builder("description")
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
              new AppSearchSchema.StringPropertyConfig.Builder("taskCategoryId")
                      .setCardinality(2)
                      .setTokenizerType(0)
                      .setIndexingType(0)
                      .setJoinableValueType(0)
                      .build()
      )
      .addProperty(
        new AppSearchSchema.DocumentPropertyConfig.Builder("dateTime", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
          .setCardinality(2)
          .setShouldIndexNestedProperties(false)
          .build()
      )
      .addProperty(
        new AppSearchSchema.BooleanPropertyConfig.Builder("allDay")
          .setCardinality(2)
          .build()
      )
      .addProperty(
        new AppSearchSchema.StringPropertyConfig.Builder("recurrenceSchedule")
          .setCardinality(2)
          .setTokenizerType(0)
          .setIndexingType(0)
          .setJoinableValueType(0)
          .build()
      )
      .build();
  }

  /**
   * Returns the constant also used by getSchema, so the declared and reported type names cannot
   * drift apart.
   */
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public Task fromGenericDocument(GenericDocument genericDoc,
                                              DocumentClassMappingContext context) throws AppSearchException {
    final String genericDoc_namespace = genericDoc.getNamespace();
    final String genericDoc_id = genericDoc.getId();
    // Missing or empty properties become null.
    java.lang.String title;
    String[] title_field = genericDoc.getPropertyStringArray("title");
    if (title_field != null && title_field.length != 0) {
      // Only element 0 is used, so a stored ["Buy milk", "x"] gives "Buy milk".
      title = title_field[0];
    }
    else {
      title = null;
    }
    java.lang.String description;
    String[] description_field = genericDoc.getPropertyStringArray("description");
    if (description_field != null && description_field.length != 0) {
      description = description_field[0];
    }
    else {
      description = null;
    }
    Boolean completed;
    boolean[] completed_field = genericDoc.getPropertyBooleanArray("completed");
    if (completed_field != null && completed_field.length != 0) {
      // Boxed Boolean: a missing completed gives null, which is different from a stored false.
      completed = completed_field[0];
    }
    else {
      completed = null;
    }
    java.lang.String taskCategoryId;
    String[] taskCategoryId_field = genericDoc.getPropertyStringArray("taskCategoryId");
    if (taskCategoryId_field != null && taskCategoryId_field.length != 0) {
      // taskCategoryId is kept as a raw string; no category is resolved here.
      taskCategoryId = taskCategoryId_field[0];
    }
    else {
      taskCategoryId = null;
    }
    DateTime dateTime;
    GenericDocument dateTime_cp = genericDoc.getPropertyDocument("dateTime");
    if (dateTime_cp != null) {
      // The nested document is decoded as DateTime with the same mapping context; without it,
      // dateTime is null.
      dateTime = dateTime_cp.toDocumentClass(DateTime.class, context);
    }
    else {
      dateTime = null;
    }
    Boolean allDay;
    boolean[] allDay_field = genericDoc.getPropertyBooleanArray("allDay");
    if (allDay_field != null && allDay_field.length != 0) {
      // allDay follows the same first-value-or-null rule as completed.
      allDay = allDay_field[0];
    }
    else {
      allDay = null;
    }
    java.lang.String recurrenceSchedule;
    String[] recurrenceSchedule_field = genericDoc.getPropertyStringArray("recurrenceSchedule");
    if (recurrenceSchedule_field != null && recurrenceSchedule_field.length != 0) {
      recurrenceSchedule = recurrenceSchedule_field[0];
    }
    else {
      recurrenceSchedule = null;
    }
    // Here taskCategoryId comes before dateTime, matching the Task constructor; in
    // CreateTaskParams it comes last. Several arguments are Strings, so a misordering would
    // compile.
    final Task documentClassVal = new Task(genericDoc_namespace,
      genericDoc_id,
      title,
      description,
      completed,
      taskCategoryId,
      dateTime,
      allDay,
      recurrenceSchedule);
    return documentClassVal;
  }

  @Override
  public GenericDocument toGenericDocument(Task documentClass)
          throws AppSearchException {
    // A fresh builder is created on each call with the task's namespace and id and SCHEMA_NAME as
    // its type.
    final GenericDocument.Builder builder_titleConversion = new GenericDocument.Builder<>(documentClass.getNamespace(),documentClass.getId(), SCHEMA_NAME);
    java.lang.String title = documentClass.getTitle();
    if (title != null) {
      builder_titleConversion.setPropertyString("title", title);
    }
    java.lang.String description = documentClass.getDescription();
    if (description != null) {
      builder_titleConversion.setPropertyString("description", description);
    }
    Boolean completed = documentClass.getCompleted();
    if (completed != null) {
      // An unset completed is left out, so it round-trips as null rather than false.
      builder_titleConversion.setPropertyBoolean("completed", completed);
    }
    java.lang.String taskCategoryId = documentClass.getTaskCategoryId();
    if (taskCategoryId != null) {
      builder_titleConversion.setPropertyString("taskCategoryId", taskCategoryId);
    }
    DateTime dateTime = documentClass.getDateTime();
    if (dateTime != null) {
      // The DateTime object becomes its own GenericDocument nested under dateTime.
      builder_titleConversion.setPropertyDocument("dateTime", GenericDocument.fromDocumentClass(dateTime));
    }
    Boolean allDay = documentClass.getAllDay();
    if (allDay != null) {
      builder_titleConversion.setPropertyBoolean("allDay", allDay);
    }
    java.lang.String recurrenceSchedule = documentClass.getRecurrenceSchedule();
    if (recurrenceSchedule != null) {
      builder_titleConversion.setPropertyString("recurrenceSchedule", recurrenceSchedule);
    }
    // The result holds only the properties that were non-null on the Task; absent ones read back
    // as null through fromGenericDocument.
    return builder_titleConversion.build();
  }
}
