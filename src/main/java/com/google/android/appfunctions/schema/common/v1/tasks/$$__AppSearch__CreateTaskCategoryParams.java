/*
 * Maps CreateTaskCategoryParams to and from an AppSearch GenericDocument that holds a required
 * title string and a repeated taskIds string list. No nested document types are used, so
 * getDependencyDocumentClasses returns an empty list. When reading, a missing title becomes null
 * and a missing taskIds becomes an empty list. When writing, null values are skipped, so a null
 * list reads back as empty rather than null.
 */
package com.google.android.appfunctions.schema.common.v1.tasks;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

public final class $$__AppSearch__CreateTaskCategoryParams implements DocumentClassFactory<CreateTaskCategoryParams> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.tasks.CreateTaskCategoryParams";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // Collections.emptyList is immutable, so callers cannot add to the returned list.
    List<Class<?>> deps = Collections.emptyList();
    return deps;
  }

  /**
   * taskIds uses cardinality 1, the library's repeated value, so it holds any number of strings;
   * title uses 3 (required). The zero tokenizer, indexing and joinable settings leave both
   * unsearchable.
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
        new AppSearchSchema.StringPropertyConfig.Builder("taskIds")
          .setCardinality(1)
          .setTokenizerType(0)
          .setIndexingType(0)
          .setJoinableValueType(0)
          .build()
      )
      .build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public CreateTaskCategoryParams fromGenericDocument(GenericDocument genericDoc,
                                              DocumentClassMappingContext context) throws AppSearchException {
    final String genericDoc_namespace = genericDoc.getNamespace();
    final String genericDoc_id = genericDoc.getId();
    java.lang.String title;
    String[] title_field = genericDoc.getPropertyStringArray("title");
    // A missing or zero-length title array gives null; otherwise only the first element is kept.
    if (title_field != null && title_field.length != 0) {
      title = title_field[0];
    }
    else {
      title = null;
    }
    // A missing list becomes an empty one.
    java.util.List<java.lang.String> taskIds;
    String[] taskIds_field = genericDoc.getPropertyStringArray("taskIds");
    if (taskIds_field != null) {
      // Arrays.asList wraps the stored array in a fixed-size list, so adding to or removing from
      // the resulting taskIds throws. An empty stored array yields an empty list, not null.
      taskIds = java.util.Arrays.asList(taskIds_field);
    }
    else {
      // With no stored array, taskIds is an empty immutable list instead of null.
      taskIds = Collections.emptyList();
    }
    final CreateTaskCategoryParams documentClassVal = new CreateTaskCategoryParams(genericDoc_namespace,
      genericDoc_id,
      title,
      taskIds);
    return documentClassVal;
  }

  @Override
  public GenericDocument toGenericDocument(CreateTaskCategoryParams documentClass)
          throws AppSearchException {
    // Properties are set only when non-null, so the document carries just the fields the object
    // actually has.
    final GenericDocument.Builder builder_titleConversion = new GenericDocument.Builder<>(documentClass.getNamespace(),documentClass.getId(), SCHEMA_NAME);
    java.lang.String title = documentClass.getTitle();
    if (title != null) {
      builder_titleConversion.setPropertyString("title", title);
    }
    List<java.lang.String> taskIds = documentClass.getTaskIds();
    if (taskIds != null) {
      // The list is copied into a new String array before it is stored, so later changes to the
      // list do not reach the document.
      builder_titleConversion.setPropertyString("taskIds", taskIds.toArray(new String[0]));
    }
    return builder_titleConversion.build();
  }
}
