/*
 * Turns FindBookmarksParams into an AppSearch GenericDocument and back, and provides its schema
 * with a text query, an optional date range and a result limit. The two dates are nested DateTime
 * documents converted by DateTime's own document class. Each is read and written on its own, so
 * either end of the range can be missing. The limit is stored as a long property and narrowed to
 * int when read. The same type string is used for the schema and for every document built here.
 */
package com.google.android.appfunctions.schema.common.v1.browser;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.DateTime;

import java.util.ArrayList;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

/**
 * Converts {@link FindBookmarksParams} to and from its AppSearch document and provides its schema.
 */
public final class $$__AppSearch__FindBookmarksParams implements
    DocumentClassFactory<FindBookmarksParams> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.browser.FindBookmarksParams";

  /**
   * DateTime appears once even though both startDate and endDate nest it, because the dependency
   * list is per class, not per property.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> classes = new ArrayList<>();
    classes.add(DateTime.class);
    return classes;
  }

  /**
   * query, startDate and endDate use cardinality 2 (optional), while maxCount uses 3 (required).
   * The zeros disable tokenizing and indexing, so neither the query text nor maxCount can be
   * searched or range-matched.
   */
  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.browser.FindBookmarksParams")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("query")
        .setCardinality(2)
        .setTokenizerType(0)
        .setIndexingType(0)
        .setJoinableValueType(0)
        .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("startDate", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
        .setCardinality(2)
        .setShouldIndexNestedProperties(false)
        .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("endDate", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
        .setCardinality(2)
        .setShouldIndexNestedProperties(false)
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
  public FindBookmarksParams fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mapperContext) throws  AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String query = null;
    // Only the first query string is used; an absent or empty array leaves query null.
    String[] queryCopy = genericDoc.getPropertyStringArray("query");
    if (queryCopy != null && queryCopy.length != 0) {
      query = queryCopy[0];
    }
    DateTime startDate = null;
    // The dates are converted independently, and nothing here checks that startDate comes before
    // endDate.
    GenericDocument startDateDocument = genericDoc.getPropertyDocument("startDate");
    if (startDateDocument != null) {
      startDate = startDateDocument.toDocumentClass(DateTime.class, mapperContext);
    }
    DateTime endDate = null;
    GenericDocument endDateDocument = genericDoc.getPropertyDocument("endDate");
    if (endDateDocument != null) {
      endDate = endDateDocument.toDocumentClass(DateTime.class, mapperContext);
    }
    // getPropertyLong yields 0 when maxCount is absent. The narrowing cast keeps only the low 32
    // bits, so a stored 4294967297 becomes 1 and 2147483648 becomes -2147483648.
    int maxCount = (int) genericDoc.getPropertyLong("maxCount");
    return new FindBookmarksParams(namespace,id,query,startDate,endDate,maxCount);
  }

  @Override
  public GenericDocument toGenericDocument(FindBookmarksParams dataClass) throws
      AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.browser.FindBookmarksParams");
    String query = dataClass.getQuery();
    // A null query or date is omitted from the document, matching the optional cardinality in the
    // schema.
    if (query != null) {
      builder.setPropertyString("query", query);
    }
    DateTime startDate = dataClass.getStartDate();
    if (startDate != null) {
      builder.setPropertyDocument("startDate", GenericDocument.fromDocumentClass(startDate));
    }
    DateTime endDate = dataClass.getEndDate();
    if (endDate != null) {
      builder.setPropertyDocument("endDate", GenericDocument.fromDocumentClass(endDate));
    }
    // maxCount is always written, even when 0, and the int widens to long without loss, so values
    // in int range survive a round trip unchanged.
    builder.setPropertyLong("maxCount", dataClass.getMaxCount());
    return builder.build();
  }
}
