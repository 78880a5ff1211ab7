package com.google.android.appfunctions.schema.common.v1.browser;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import v.d_2;
import v.e_2;
import v.g_2;
import v.i_2;

/**
 * Converts {@link FindTabsParams} to and from its AppSearch document and provides its schema.
 */
public final class $$__AppSearch__FindTabsParams implements e_2<FindTabsParams> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.browser.FindTabsParams";

  /**
   * There are no nested document types here, so the list is empty. It is immutable, and adding to
   * it throws UnsupportedOperationException.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> classes = Collections.emptyList();
    return classes;
  }

  public d_2 getSchema() throws AppSearchException {
    return new d_2.c_2("com.google.android.appfunctions.schema.common.v1.browser.FindTabsParams")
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
  public FindTabsParams fromGenericDocument(i_2 genericDoc,
      g_2 mapperContext) throws  AppSearchException {
    String namespace = genericDoc.i();
    String id = genericDoc.h();
    String query = null;
    String[] queryCopy = genericDoc.w("query");
    // Only the first query value is used, and a missing or empty array leaves query null.
    if (queryCopy != null && queryCopy.length != 0) {
      query = queryCopy[0];
    }
    // The (int) cast narrows the stored value, so values beyond the int range are not preserved.
    int maxCount = (int) genericDoc.s("maxCount");
    return new FindTabsParams(namespace,id,query,maxCount);
  }

  @Override
  public i_2 toGenericDocument(FindTabsParams dataClass) throws
      AppSearchException {
    i_2.a_2 builder = new i_2.a_2<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.browser.FindTabsParams");
    String query = dataClass.getQuery();
    if (query != null) {
      builder.j("query", query);
    }
    // This is always written, since a primitive int has no null to skip.
    builder.i("maxCount", dataClass.getMaxCount());
    return builder.a();
  }
}
