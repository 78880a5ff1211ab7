package com.google.android.appfunctions.schema.common.v1.browser;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.DateTime;

import java.util.ArrayList;
import java.util.List;

import v.d_2;
import v.e_2;
import v.g_2;
import v.i_2;

/**
 * Converts {@link GetHistoriesParams} to and from its AppSearch document and provides its schema.
 */
public final class $$__AppSearch__GetHistoriesParams implements
    e_2<GetHistoriesParams> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.browser.GetHistoriesParams";

  /**
   * A single DateTime entry covers both startTime and endTime.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> classes = new ArrayList<>();
    classes.add(DateTime.class);
    return classes;
  }

  /**
   * The properties are named startTime and endTime here, not startDate and endDate as in
   * FindBookmarksParams, and readers and writers must use these exact strings.
   */
  public d_2 getSchema() throws AppSearchException {
    return new d_2.c_2("com.google.android.appfunctions.schema.common.v1.browser.GetHistoriesParams")
      .a(new d_2.e_2.a_2("startTime", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
        .b(2)
        .c(false)
        .a())
      .a(new d_2.e_2.a_2("endTime", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
        .b(2)
        .c(false)
        .a())
      .a(new d_2.j_2.a_2("query")
        .b(2)
        .e(0)
        .c(0)
        .d(0)
        .a())
      .a(new d_2.h_2.a_2("maxCount")
        .b(3)
        .c(0)
        .a())
      .b();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public GetHistoriesParams fromGenericDocument(i_2 genericDoc,
      g_2 mapperContext) throws  AppSearchException {
    String namespace = genericDoc.i();
    String id = genericDoc.h();
    DateTime startTime = null;
    // A time document that is absent leaves its bound null, and each bound is handled
    // independently.
    i_2 startTimeDocument = genericDoc.o("startTime");
    if (startTimeDocument != null) {
      startTime = startTimeDocument.D(DateTime.class, mapperContext);
    }
    DateTime endTime = null;
    i_2 endTimeDocument = genericDoc.o("endTime");
    if (endTimeDocument != null) {
      endTime = endTimeDocument.D(DateTime.class, mapperContext);
    }
    String query = null;
    String[] queryCopy = genericDoc.w("query");
    // Only the first query value is kept, and a missing or empty array leaves query null.
    if (queryCopy != null && queryCopy.length != 0) {
      query = queryCopy[0];
    }
    // The (int) cast narrows the stored value, so values outside the int range do not round-trip.
    int maxCount = (int) genericDoc.s("maxCount");
    return new GetHistoriesParams(namespace,id,startTime,endTime,query,maxCount);
  }

  @Override
  public i_2 toGenericDocument(GetHistoriesParams dataClass) throws
      AppSearchException {
    // This type name must stay identical to SCHEMA_NAME.
    i_2.a_2 builder = new i_2.a_2<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.browser.GetHistoriesParams");
    DateTime startTime = dataClass.getStartTime();
    if (startTime != null) {
      builder.g("startTime", i_2.e(startTime));
    }
    DateTime endTime = dataClass.getEndTime();
    if (endTime != null) {
      builder.g("endTime", i_2.e(endTime));
    }
    String query = dataClass.getQuery();
    if (query != null) {
      builder.j("query", query);
    }
    // This is written unconditionally, so a zero maxCount is stored rather than omitted.
    builder.i("maxCount", dataClass.getMaxCount());
    return builder.a();
  }
}
