/*
 * Converts UpdateTaskParams to and from an AppSearch GenericDocument and declares its schema. Only
 * taskId is a plain string property. The other six fields, title, description, completed,
 * dateTime, allDay and recurrenceSchedule, are each an optional nested wrapper document of one of
 * four Set*Field types, two of which serve a pair of fields. Reading checks each nested property
 * for presence and converts it through the wrapper's factory with the caller's mapping context,
 * while writing emits only the non-null fields. Property names must agree across getSchema and
 * both conversion methods, and every wrapper type in the schema must be returned by
 * getDependencyDocumentClasses.
 */
package com.google.android.appfunctions.schema.common.v1.tasks;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.SetBooleanNullableField;
import com.google.android.appfunctions.schema.common.v1.types.SetDateTimeNullableField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField;

import java.util.ArrayList;
import java.util.List;

import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;

public final class $$__AppSearch__UpdateTaskParams implements DocumentClassFactory<UpdateTaskParams> {
  /** Schema name of $$__AppSearch__UpdateTaskParams.java */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.tasks.UpdateTaskParams";

  /** Returns the Document class dependencies of $$__AppSearch__UpdateTaskParams.java */
  public List<java.lang.Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // Lists four classes for six nested properties. SetBooleanNullableField serves both completed
    // and allDay, and SetStringNullableField serves both description and recurrenceSchedule, so
    // each appears once.
    List<java.lang.Class<?>> result = new ArrayList<>();
    result.add(SetStringField.class);
    result.add(SetStringNullableField.class);
    result.add(SetBooleanNullableField.class);
    result.add(SetDateTimeNullableField.class);
    return result;
  }

  /** Creates the AppSearch Schema for $$__AppSearch__UpdateTaskParams.java */
  public AppSearchSchema getSchema() throws AppSearchException {
    // Cardinality 3 makes taskId required and 2 makes each wrapper optional. With indexing and
    // tokenizer type 0 and nested indexing disabled, no property of this document contributes
    // search terms.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.tasks.UpdateTaskParams")
        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("taskId")
            .setCardinality(3)
            .setIndexingType(0)
            .setTokenizerType(0)
            .setJoinableValueType(0)
            .build())
        .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("title", "com.google.android.appfunctions.schema.common.v1.types.SetStringField")
            .setCardinality(2)
            .setShouldIndexNestedProperties(false)
            .build())
        .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("description", "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
            .setCardinality(2)
            .setShouldIndexNestedProperties(false)
            .build())
        .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("completed", "com.google.android.appfunctions.schema.common.v1.types.SetBooleanNullableField")
            .setCardinality(2)
            .setShouldIndexNestedProperties(false)
            .build())
        .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("dateTime", "com.google.android.appfunctions.schema.common.v1.types.SetDateTimeNullableField")
            .setCardinality(2)
            .setShouldIndexNestedProperties(false)
            .build())
        .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("allDay", "com.google.android.appfunctions.schema.common.v1.types.SetBooleanNullableField")
            .setCardinality(2)
            .setShouldIndexNestedProperties(false)
            .build())
        .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("recurrenceSchedule", "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
            .setCardinality(2)
            .setShouldIndexNestedProperties(false)
            .build())
        .build();
  }

  /** Returns the schema name of $$__AppSearch__UpdateTaskParams.java */
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.tasks.UpdateTaskParams";
  }

  /** Converts a appsearch.GenericDocument into a UpdateTaskParams. */
  @Override
  public UpdateTaskParams fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext factoryRegistry) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String taskId;
    String[] taskIdCopy = genericDoc.getPropertyStringArray("taskId");
    // A missing or empty taskId yields null rather than an error, even though the schema declares
    // it required.
    if (taskIdCopy != null && taskIdCopy.length != 0) {
      taskId = taskIdCopy[0];
    } else {
      taskId = null;
    }
    SetStringField title;
    GenericDocument titleCopy = genericDoc.getPropertyDocument("title");
    // Every nested field follows the same rule: an absent property gives a null wrapper, and a
    // present property is converted by the wrapper's own factory.
    if (titleCopy != null) {
      title = titleCopy.toDocumentClass(SetStringField.class, factoryRegistry);
    } else {
      title = null;
    }
    SetStringNullableField description;
    GenericDocument descriptionCopy = genericDoc.getPropertyDocument("description");
    if (descriptionCopy != null) {
      description = descriptionCopy.toDocumentClass(SetStringNullableField.class, factoryRegistry);
    } else {
      description = null;
    }
    SetBooleanNullableField completed;
    GenericDocument completedCopy = genericDoc.getPropertyDocument("completed");
    if (completedCopy != null) {
      // completed and allDay share the SetBooleanNullableField type but are read from separate
      // property names. Swapping the names here or in toGenericDocument would compile and silently
      // exchange the two values.
      completed = completedCopy.toDocumentClass(SetBooleanNullableField.class, factoryRegistry);
    } else {
      completed = null;
    }
    SetDateTimeNullableField dateTime;
    GenericDocument dateTimeCopy = genericDoc.getPropertyDocument("dateTime");
    if (dateTimeCopy != null) {
      // dateTime passes factoryRegistry along so the wrapper's factory can in turn reach the
      // factories of whatever documents it nests.
      dateTime = dateTimeCopy.toDocumentClass(SetDateTimeNullableField.class, factoryRegistry);
    } else {
      dateTime = null;
    }
    SetBooleanNullableField allDay;
    GenericDocument allDayCopy = genericDoc.getPropertyDocument("allDay");
    if (allDayCopy != null) {
      allDay = allDayCopy.toDocumentClass(SetBooleanNullableField.class, factoryRegistry);
    } else {
      allDay = null;
    }
    SetStringNullableField recurrenceSchedule;
    GenericDocument recurrenceScheduleCopy = genericDoc.getPropertyDocument("recurrenceSchedule");
    if (recurrenceScheduleCopy != null) {
      recurrenceSchedule = recurrenceScheduleCopy.toDocumentClass(SetStringNullableField.class, factoryRegistry);
    } else {
      recurrenceSchedule = null;
    }
    // Argument order must match the UpdateTaskParams constructor. Several arguments share a type
    // (completed and allDay, description and recurrenceSchedule), so a swap would still compile.
    return new UpdateTaskParams(namespace, id, taskId, title, description, completed, dateTime, allDay, recurrenceSchedule);
  }

  /** Converts a UpdateTaskParams into a appsearch.GenericDocument. */
  @Override
  public GenericDocument toGenericDocument(UpdateTaskParams dataClass)
      throws AppSearchException {
    GenericDocument.Builder builder = new GenericDocument
        .Builder<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.tasks.UpdateTaskParams");
    String taskIdCopy = dataClass.getTaskId();
    // Null fields produce no property. For example, a params object with only taskId and title set
    // yields a document with exactly those two properties.
    if(taskIdCopy != null){
        builder.setPropertyString("taskId", taskIdCopy);
    }

    SetStringField titleCopy = dataClass.getTitle();
    if(titleCopy != null){
        builder.setPropertyDocument("title", GenericDocument.fromDocumentClass(titleCopy));
    }

    SetStringNullableField descriptionCopy = dataClass.getDescription();
    if(descriptionCopy != null){
        builder.setPropertyDocument("description", GenericDocument.fromDocumentClass(descriptionCopy));
    }

    SetBooleanNullableField completedCopy = dataClass.getCompleted();
    if(completedCopy != null){
        // Each wrapper becomes its own nested GenericDocument through its factory. A non-null
        // wrapper is written whatever it contains, keeping presence distinct from absence on the
        // reading side.
        builder.setPropertyDocument("completed", GenericDocument.fromDocumentClass(completedCopy));
    }

    SetDateTimeNullableField dateTimeCopy = dataClass.getDateTime();
    if(dateTimeCopy != null){
        builder.setPropertyDocument("dateTime", GenericDocument.fromDocumentClass(dateTimeCopy));
    }

    SetBooleanNullableField allDayCopy = dataClass.getAllDay();
    if(allDayCopy != null){
        builder.setPropertyDocument("allDay", GenericDocument.fromDocumentClass(allDayCopy));
    }

    SetStringNullableField recurrenceScheduleCopy = dataClass.getRecurrenceSchedule();
    if(recurrenceScheduleCopy != null){
        builder.setPropertyDocument("recurrenceSchedule", GenericDocument.fromDocumentClass(recurrenceScheduleCopy));
    }

    return builder.build();
  }
}
