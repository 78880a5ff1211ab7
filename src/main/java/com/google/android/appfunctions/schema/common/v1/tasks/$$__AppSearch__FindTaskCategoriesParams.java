package com.google.android.appfunctions.schema.common.v1.tasks;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import v.d_2;
import v.e_2;
import v.g_2;
import v.i_2;

/**
 * Converts FindTaskCategoriesParams. query is written only when non-null, but maxCount has no null
 * check.
 */
public final class $$__AppSearch__FindTaskCategoriesParams implements e_2<FindTaskCategoriesParams> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.tasks.FindTaskCategoriesParams";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> deps = Collections.emptyList();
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
  public FindTaskCategoriesParams fromGenericDocument(i_2 genericDoc,
                                              g_2 context) throws AppSearchException {
    final String genericDoc_namespace = genericDoc.i();
    final String genericDoc_id = genericDoc.h();
    java.lang.String query;
    String[] query_field = genericDoc.w("query");
    if (query_field != null && query_field.length != 0) {
      query = query_field[0];
    }
    else {
      query = null;
    }
    // The stored long is narrowed to int, which keeps only the low 32 bits. For example,
    // 4294967301 (2^32 + 5) reads back as 5.
    int maxCount = (int) genericDoc.s("maxCount");
    final FindTaskCategoriesParams documentClassVal = new FindTaskCategoriesParams(genericDoc_namespace,
      genericDoc_id,
      query,
      maxCount);
    return documentClassVal;
  }

  @Override
  public i_2 toGenericDocument(FindTaskCategoriesParams documentClass)
          throws AppSearchException {
    final i_2.a_2 builder_titleConversion = new i_2.a_2<>(documentClass.getNamespace(),documentClass.getId(), SCHEMA_NAME);
    java.lang.String query = documentClass.getQuery();
    if (query != null) {
      builder_titleConversion.j("query", query);
    }
    long maxCount = documentClass.getMaxCount();
    // Always written, even when zero, unlike query, which is skipped when null.
    builder_titleConversion.i("maxCount", maxCount);
    return builder_titleConversion.a();
  }
}
