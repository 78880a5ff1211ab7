package com.google.android.appfunctions.schema.common.v1.tasks;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import v.d_2;
import v.e_2;
import v.g_2;
import v.i_2;

public final class $$__AppSearch__CreateTaskCategoryParams implements e_2<CreateTaskCategoryParams> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.tasks.CreateTaskCategoryParams";

  /**
   * No property is a nested document, so there is nothing to list.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> deps = Collections.emptyList();
    return deps;
  }

  public d_2 getSchema() throws AppSearchException {
    // One config per stored property.
    return new d_2.c_2(SCHEMA_NAME)
      .a(
        new d_2.j_2.a_2("title")
          .b(3)
          .e(0)
          .c(0)
          .d(0)
          .a()
      )
      .a(
        new d_2.j_2.a_2("taskIds")
          .b(1)
          .e(0)
          .c(0)
          .d(0)
          .a()
      )
      .b();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public CreateTaskCategoryParams fromGenericDocument(i_2 genericDoc,
                                              g_2 context) throws AppSearchException {
    final String genericDoc_namespace = genericDoc.i();
    final String genericDoc_id = genericDoc.h();
    java.lang.String title;
    String[] title_field = genericDoc.w("title");
    if (title_field != null && title_field.length != 0) {
      title = title_field[0];
    }
    else {
      title = null;
    }
    // A missing list becomes an empty one.
    java.util.List<java.lang.String> taskIds;
    String[] taskIds_field = genericDoc.w("taskIds");
    // Arrays.asList returns a fixed-size list backed by the stored array. Adding to it or removing
    // from it throws.
    if (taskIds_field != null) {
      taskIds = java.util.Arrays.asList(taskIds_field);
    }
    else {
      taskIds = Collections.emptyList();
    }
    final CreateTaskCategoryParams documentClassVal = new CreateTaskCategoryParams(genericDoc_namespace,
      genericDoc_id,
      title,
      taskIds);
    return documentClassVal;
  }

  @Override
  public i_2 toGenericDocument(CreateTaskCategoryParams documentClass)
          throws AppSearchException {
    final i_2.a_2 builder_titleConversion = new i_2.a_2<>(documentClass.getNamespace(),documentClass.getId(), SCHEMA_NAME);
    java.lang.String title = documentClass.getTitle();
    if (title != null) {
      builder_titleConversion.j("title", title);
    }
    List<java.lang.String> taskIds = documentClass.getTaskIds();
    // A null list is not written and reads back as an empty list, so null does not survive a round
    // trip. An empty list is written as an empty array.
    if (taskIds != null) {
      builder_titleConversion.j("taskIds", taskIds.toArray(new String[0]));
    }
    return builder_titleConversion.a();
  }
}
