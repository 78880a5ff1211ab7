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
 * Converts {@link FindBookmarksParams} to and from its AppSearch document and provides its schema.
 */
public final class $$__AppSearch__FindBookmarksParams implements
    e_2<FindBookmarksParams> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.browser.FindBookmarksParams";

  /**
   * DateTime is listed once, although both startDate and endDate refer to it.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> classes = new ArrayList<>();
    classes.add(DateTime.class);
    return classes;
  }

  /**
   * These property strings must match the ones used in fromGenericDocument and toGenericDocument
   * below.
   */
  public d_2 getSchema() throws AppSearchException {
    return new d_2.c_2("com.google.android.appfunctions.schema.common.v1.browser.FindBookmarksParams")
      .a(new d_2.j_2.a_2("query")
        .b(2)
        .e(0)
        .c(0)
        .d(0)
        .a())
      .a(new d_2.e_2.a_2("startDate", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
        .b(2)
        .c(false)
        .a())
      .a(new d_2.e_2.a_2("endDate", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
        .b(2)
        .c(false)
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
  public FindBookmarksParams fromGenericDocument(i_2 genericDoc,
      g_2 mapperContext) throws  AppSearchException {
    String namespace = genericDoc.i();
    String id = genericDoc.h();
    String query = null;
    // Only the first query value is used, and a missing or empty array leaves query null.
    String[] queryCopy = genericDoc.w("query");
    if (queryCopy != null && queryCopy.length != 0) {
      query = queryCopy[0];
    }
    DateTime startDate = null;
    // Each date is read only when its nested document is present, so either bound can be null on
    // its own.
    i_2 startDateDocument = genericDoc.o("startDate");
    if (startDateDocument != null) {
      startDate = startDateDocument.D(DateTime.class, mapperContext);
    }
    DateTime endDate = null;
    i_2 endDateDocument = genericDoc.o("endDate");
    if (endDateDocument != null) {
      endDate = endDateDocument.D(DateTime.class, mapperContext);
    }
    // The stored value is narrowed with an (int) cast, so anything outside the int range does not
    // come back unchanged.
    int maxCount = (int) genericDoc.s("maxCount");
    return new FindBookmarksParams(namespace,id,query,startDate,endDate,maxCount);
  }

  @Override
  public i_2 toGenericDocument(FindBookmarksParams dataClass) throws
      AppSearchException {
    // This type name must stay identical to SCHEMA_NAME.
    i_2.a_2 builder = new i_2.a_2<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.browser.FindBookmarksParams");
    String query = dataClass.getQuery();
    if (query != null) {
      builder.j("query", query);
    }
    DateTime startDate = dataClass.getStartDate();
    if (startDate != null) {
      builder.g("startDate", i_2.e(startDate));
    }
    DateTime endDate = dataClass.getEndDate();
    if (endDate != null) {
      builder.g("endDate", i_2.e(endDate));
    }
    // maxCount is written even when it is zero, because an int cannot be null and so is never
    // skipped.
    builder.i("maxCount", dataClass.getMaxCount());
    return builder.a();
  }
}
