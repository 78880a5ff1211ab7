/*
 * Maps TaskCategory objects to and from AppSearch GenericDocuments and supplies the schema they
 * are stored under. getSchema declares three properties: a required string title, a repeated
 * string list taskIds and an optional boolean isReadOnly. The two conversion methods read and
 * write exactly those property names, so a rename must be made in all three places. No nested
 * document types are involved, so the dependency list is empty, and each conversion call builds a
 * fresh object without shared state.
 */
package com.google.android.appfunctions.schema.common.v1.tasks;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;

public final class $$__AppSearch__TaskCategory implements DocumentClassFactory<TaskCategory> {
  /** Schema name of $$__AppSearch__TaskCategory.java */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.tasks.TaskCategory";

  /** Returns the Document class dependencies of $$__AppSearch__TaskCategory.java */
  public List<java.lang.Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // Empty because every property in getSchema is a plain string or boolean, with no nested
    // document schema that would need registering.
    return Collections.emptyList();
  }

  /** Creates the AppSearch Schema for $$__AppSearch__TaskCategory.java */
  public AppSearchSchema getSchema() throws AppSearchException {
    // Cardinality values 3, 1 and 2 are AppSearch's required, repeated and optional. Indexing,
    // tokenizer and joinable type 0 leave the strings unindexed and unjoinable, so these values
    // are stored but not searchable.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.tasks.TaskCategory")
        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("title")
            .setCardinality(3)
            .setIndexingType(0)
            .setTokenizerType(0)
            .setJoinableValueType(0)
            .build())
        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("taskIds")
            .setCardinality(1)
            .setIndexingType(0)
            .setTokenizerType(0)
            .setJoinableValueType(0)
            .build())
        .addProperty(new AppSearchSchema.BooleanPropertyConfig.Builder("isReadOnly")
            .setCardinality(2)
            .build())
        .build();
  }

  /** Returns the schema name of $$__AppSearch__TaskCategory.java */
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.tasks.TaskCategory";
  }

  /** Converts a appsearch.GenericDocument into a TaskCategory. */
  @Override
  public TaskCategory fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext factoryRegistry) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String title;
    String[] titleCopy = genericDoc.getPropertyStringArray("title");
    // The schema marks title required, but a document lacking it is not rejected here. A missing
    // or empty array yields a null title, and any values past the first are ignored.
    if (titleCopy != null && titleCopy.length != 0) {
      title = titleCopy[0];
    } else {
      title = null;
    }
    List<java.lang.String> taskIds;
    String[] taskIdsCopy = genericDoc.getPropertyStringArray("taskIds");
    if (taskIdsCopy != null) {
      // Arrays.asList wraps the array without copying, so the list is fixed-size, and add or
      // remove on it throws UnsupportedOperationException.
      taskIds = Arrays.asList(taskIdsCopy);
    } else {
      // A missing taskIds property reads back as an empty list, never null. So a TaskCategory
      // written with null taskIds comes back with an empty list after a round trip.
      taskIds = Collections.emptyList();
    }
    Boolean isReadOnly;
    boolean[] isReadOnlyCopy = genericDoc.getPropertyBooleanArray("isReadOnly");
    if (isReadOnlyCopy != null && isReadOnlyCopy.length != 0) {
      // Only the first boolean is used. Boxing into a Boolean keeps null available for an absent
      // property, which a primitive boolean could not express.
      isReadOnly = isReadOnlyCopy[0];
    } else {
      isReadOnly = null;
    }
    return new TaskCategory(namespace, id, title, taskIds, isReadOnly);
  }

  /** Converts a TaskCategory into a appsearch.GenericDocument. */
  @Override
  public GenericDocument toGenericDocument(TaskCategory dataClass)
      throws AppSearchException {
    GenericDocument.Builder builder = new GenericDocument
        .Builder<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.tasks.TaskCategory");
    String titleCopy = dataClass.getTitle();
    // Null fields are left off the document entirely rather than stored as an empty value, which
    // is what makes the reader above produce null for them again.
    if(titleCopy != null){
        builder.setPropertyString("title", titleCopy);
    }

    List<java.lang.String> taskIdsCopy = dataClass.getTaskIds();
    if(taskIdsCopy != null){
        // toArray(new String[0]) lets the list allocate a correctly sized String array, so a
        // two-element list becomes a two-element repeated property.
        builder.setPropertyString("taskIds", taskIdsCopy.toArray(new String[0]));
    }

    Boolean isReadOnlyCopy = dataClass.isReadOnly();
    if(isReadOnlyCopy != null){
        builder.setPropertyBoolean("isReadOnly", isReadOnlyCopy);
    }

    return builder.build();
  }
}
