package com.google.android.appfunctions.schema.common.v1.tasks;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.DateTime;

import java.util.ArrayList;
import java.util.List;

import v.d_2;
import v.e_2;
import v.g_2;
import v.i_2;

/**
 * Converts FindTasksParams. startTime and endTime are separate nested DateTime documents.
 */
public final class $$__AppSearch__FindTasksParams implements e_2<FindTasksParams> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.tasks.FindTasksParams";

  /**
   * DateTime is listed once, although both startTime and endTime use it.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> deps = new ArrayList<>();
    deps.add(DateTime.class);
    return deps;
  }

  public d_2 getSchema() throws AppSearchException {
    // One config per stored property.
    return new d_2.c_2(SCHEMA_NAME)
      .a(
        new d_2.j_2.a_2("query")
          .b(2)
          .e(0)
          .c(0)
          .d(0)
          .a()
      )
      .a(
        new d_2.b_2.a_2("completed")
          .b(2)
          .a()
      )
      .a(
        new d_2.e_2.a_2("startTime", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
          .b(2)
          .c(false)
          .a()
      )
      .a(
        new d_2.e_2.a_2("endTime", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
          .b(2)
          .c(false)
          .a()
      )
      .a(
              new d_2.j_2.a_2("taskCategoryId")
                      .b(2)
                      .e(0)
                      .c(0)
                      .d(0)
                      .a()
      )
      .a(
              new d_2.h_2.a_2("maxCount")
                      .b(3)
                      .c(0)
                      .a()
      )
      .b();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public FindTasksParams fromGenericDocument(i_2 genericDoc,
                                              g_2 context) throws AppSearchException {
    final String genericDoc_namespace = genericDoc.i();
    final String genericDoc_id = genericDoc.h();
    // Missing or empty properties become null.
    java.lang.String query;
    String[] query_field = genericDoc.w("query");
    if (query_field != null && query_field.length != 0) {
      query = query_field[0];
    }
    else {
      query = null;
    }
    Boolean completed;
    boolean[] completed_field = genericDoc.m("completed");
    if (completed_field != null && completed_field.length != 0) {
      // Null means the property was absent, which is not the same as false.
      completed = completed_field[0];
    }
    else {
      completed = null;
    }
    DateTime startTime;
    i_2 startTime_cp = genericDoc.o("startTime");
    if (startTime_cp != null) {
      // Each DateTime is converted with the same context as the outer document.
      startTime = startTime_cp.D(DateTime.class, context);
    }
    else {
      startTime = null;
    }
    DateTime endTime;
    i_2 endTime_cp = genericDoc.o("endTime");
    if (endTime_cp != null) {
      endTime = endTime_cp.D(DateTime.class, context);
    }
    else {
      endTime = null;
    }
    java.lang.String taskCategoryId;
    String[] taskCategoryId_field = genericDoc.w("taskCategoryId");
    if (taskCategoryId_field != null && taskCategoryId_field.length != 0) {
      taskCategoryId = taskCategoryId_field[0];
    }
    else {
      taskCategoryId = null;
    }
    // Narrowing to int keeps only the low 32 bits. A stored 2^32 + 5 reads back as 5.
    int maxCount = (int) genericDoc.s("maxCount");
    // Arguments are passed by position. startTime and endTime share a type, as do the strings, so
    // a swap compiles unnoticed.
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
  public i_2 toGenericDocument(FindTasksParams documentClass)
          throws AppSearchException {
    final i_2.a_2 builder_titleConversion = new i_2.a_2<>(documentClass.getNamespace(),documentClass.getId(), SCHEMA_NAME);
    java.lang.String query = documentClass.getQuery();
    if (query != null) {
      builder_titleConversion.j("query", query);
    }
    Boolean completed = documentClass.getCompleted();
    if (completed != null) {
      builder_titleConversion.e("completed", completed);
    }
    DateTime startTime = documentClass.getStartTime();
    if (startTime != null) {
      builder_titleConversion.g("startTime", i_2.e(startTime));
    }
    DateTime endTime = documentClass.getEndTime();
    if (endTime != null) {
      builder_titleConversion.g("endTime", i_2.e(endTime));
    }
    java.lang.String taskCategoryId = documentClass.getTaskCategoryId();
    if (taskCategoryId != null) {
      builder_titleConversion.j("taskCategoryId", taskCategoryId);
    }
    long maxCount = documentClass.getMaxCount();
    // Always written, even when zero; there is no null check as for the other properties.
    builder_titleConversion.i("maxCount", maxCount);
    return builder_titleConversion.a();
  }
}
