/*
 * Converts FindTabsParams, a text query and a result limit, to and from an AppSearch
 * GenericDocument and declares its schema. It has no nested documents, so conversion only copies
 * the namespace, the id and these two plain properties. The limit is stored as a long and cast
 * back to int on reading.
 */
package com.google.android.appfunctions.schema.common.v1.browser;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

/**
 * Converts {@link FindTabsParams} to and from its AppSearch document and provides its schema.
 */
public final class $$__AppSearch__FindTabsParams implements DocumentClassFactory<FindTabsParams> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.browser.FindTabsParams";

  /**
   * No property nests another document type, so no other schema needs to be registered.
   * Collections.emptyList returns an immutable list, so callers cannot add to it.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> classes = Collections.emptyList();
    return classes;
  }

  /**
   * query is optional (cardinality 2) and unindexed; maxCount is required (cardinality 3) with
   * indexing type 0, so it is stored but not range-searchable.
   */
  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.browser.FindTabsParams")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("query")
        .setCardinality(2)
        .setTokenizerType(0)
        .setIndexingType(0)
        .setJoinableValueType(0)
        .build())
      .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("maxCount")
        .setCardinality(3)
        .setIndexingType(0)
        .build())
      .build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public FindTabsParams fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mapperContext) throws  AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String query = null;
    // An absent query gives null, an empty array is skipped, and extra values beyond the first are
    // ignored.
    String[] queryCopy = genericDoc.getPropertyStringArray("query");
    if (queryCopy != null && queryCopy.length != 0) {
      query = queryCopy[0];
    }
    // A missing maxCount reads as 0 from getPropertyLong; long values outside int range wrap
    // through the cast, e.g. 4294967296 becomes 0.
    int maxCount = (int) genericDoc.getPropertyLong("maxCount");
    return new FindTabsParams(namespace,id,query,maxCount);
  }

  @Override
  public GenericDocument toGenericDocument(FindTabsParams dataClass) throws
      AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.browser.FindTabsParams");
    String query = dataClass.getQuery();
    if (query != null) {
      builder.setPropertyString("query", query);
    }
    // maxCount is set unconditionally, unlike query, so 0 is stored rather than dropped.
    builder.setPropertyLong("maxCount", dataClass.getMaxCount());
    return builder.build();
  }
}
