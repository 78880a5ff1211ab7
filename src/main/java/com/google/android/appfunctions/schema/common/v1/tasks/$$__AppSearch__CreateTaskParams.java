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
 * Converts CreateTaskParams to and from a stored document. Each property key must be spelled the
 * same in the schema, the reader and the writer.
 */
public final class $$__AppSearch__CreateTaskParams implements e_2<CreateTaskParams> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.tasks.CreateTaskParams";

  /**
   * DateTime is listed because dateTime is read as a nested DateTime document.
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
        new d_2.j_2.a_2("title")
          .b(3)
          .e(0)
          .c(0)
          .d(0)
          .a()
      )
      .a(
        new d_2.j_2.a_2("description")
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
        new d_2.e_2.a_2("dateTime", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
          .b(2)
          .c(false)
          .a()
      )
      .a(
        new d_2.b_2.a_2("allDay")
          .b(2)
          .a()
      )
      .a(
        new d_2.j_2.a_2("recurrenceSchedule")
          .b(2)
          .e(0)
          .c(0)
          .d(0)
          .a()
      )
      .a(
        new d_2.j_2.a_2("externalId")
          .b(2)
          .e(0)
          .c(0)
          .d(0)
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
      .b();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public CreateTaskParams fromGenericDocument(i_2 genericDoc,
                                              g_2 context) throws AppSearchException {
    final String genericDoc_namespace = genericDoc.i();
    final String genericDoc_id = genericDoc.h();
    // Missing or empty properties become null.
    java.lang.String title;
    String[] title_field = genericDoc.w("title");
    if (title_field != null && title_field.length != 0) {
      title = title_field[0];
    }
    else {
      title = null;
    }
    java.lang.String description;
    String[] description_field = genericDoc.w("description");
    if (description_field != null && description_field.length != 0) {
      description = description_field[0];
    }
    else {
      description = null;
    }
    Boolean completed;
    boolean[] completed_field = genericDoc.m("completed");
    // completed and allDay have three states. Null means the property was absent, which is not the
    // same as false.
    if (completed_field != null && completed_field.length != 0) {
      completed = completed_field[0];
    }
    else {
      completed = null;
    }
    DateTime dateTime;
    i_2 dateTime_cp = genericDoc.o("dateTime");
    if (dateTime_cp != null) {
      // Converted with the caller's context, the same way as the outer document.
      dateTime = dateTime_cp.D(DateTime.class, context);
    }
    else {
      dateTime = null;
    }
    Boolean allDay;
    boolean[] allDay_field = genericDoc.m("allDay");
    if (allDay_field != null && allDay_field.length != 0) {
      allDay = allDay_field[0];
    }
    else {
      allDay = null;
    }
    java.lang.String recurrenceSchedule;
    String[] recurrenceSchedule_field = genericDoc.w("recurrenceSchedule");
    if (recurrenceSchedule_field != null && recurrenceSchedule_field.length != 0) {
      recurrenceSchedule = recurrenceSchedule_field[0];
    }
    else {
      recurrenceSchedule = null;
    }
    java.lang.String externalId;
    String[] externalId_field = genericDoc.w("externalId");
    if (externalId_field != null && externalId_field.length != 0) {
      externalId = externalId_field[0];
    }
    else {
      externalId = null;
    }
    java.lang.String taskCategoryId;
    String[] taskCategoryId_field = genericDoc.w("taskCategoryId");
    if (taskCategoryId_field != null && taskCategoryId_field.length != 0) {
      taskCategoryId = taskCategoryId_field[0];
    }
    else {
      taskCategoryId = null;
    }
    // Ten arguments are passed by position, and seven of them are strings. Swapping two strings
    // still compiles, so keep this order in step with the constructor.
    final CreateTaskParams documentClassVal = new CreateTaskParams(genericDoc_namespace,
      genericDoc_id,
      title,
      description,
      completed,
      dateTime,
      allDay,
      recurrenceSchedule,
      externalId,
      taskCategoryId);
    return documentClassVal;
  }

  @Override
  public i_2 toGenericDocument(CreateTaskParams documentClass)
          throws AppSearchException {
    // Namespace and id are carried over unchanged, so the document keeps its identity.
    final i_2.a_2 builder_titleConversion = new i_2.a_2<>(documentClass.getNamespace(),documentClass.getId(), SCHEMA_NAME);
    java.lang.String title = documentClass.getTitle();
    if (title != null) {
      builder_titleConversion.j("title", title);
    }
    java.lang.String description = documentClass.getDescription();
    if (description != null) {
      builder_titleConversion.j("description", description);
    }
    Boolean completed = documentClass.getCompleted();
    // Only non-null values are written. A false completed is stored; a null one is left out.
    if (completed != null) {
      builder_titleConversion.e("completed", completed);
    }
    DateTime dateTime = documentClass.getDateTime();
    if (dateTime != null) {
      builder_titleConversion.g("dateTime", i_2.e(dateTime));
    }
    Boolean allDay = documentClass.getAllDay();
    if (allDay != null) {
      builder_titleConversion.e("allDay", allDay);
    }
    java.lang.String recurrenceSchedule = documentClass.getRecurrenceSchedule();
    if (recurrenceSchedule != null) {
      builder_titleConversion.j("recurrenceSchedule", recurrenceSchedule);
    }
    java.lang.String externalId = documentClass.getExternalId();
    if (externalId != null) {
      builder_titleConversion.j("externalId", externalId);
    }
    java.lang.String taskCategoryId = documentClass.getTaskCategoryId();
    if (taskCategoryId != null) {
      builder_titleConversion.j("taskCategoryId", taskCategoryId);
    }
    return builder_titleConversion.a();
  }
}
