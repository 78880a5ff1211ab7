package com.google.android.appfunctions.schema.common.v1.video;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.app.DocumentClassFactory;

/**
 * Helper @link DocumentClassFactory for @link com.google.android.appfunctions.schema.common.v1.video.FindVideosParams.
 */
public final class $$__AppSearch__FindVideosParams implements DocumentClassFactory<FindVideosParams> {
  /**
   * The same string is the schema type in getSchema and the type of each document built in
   * toGenericDocument, so the two always agree.
   */
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.video.FindVideosParams";

  /**
   * Gets the list of document classes that are directly nested within the provided document.
   *
   * @return The list of document classes that are directly nested within the provided document.
   *
   * @throws AppSearchException
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // Empty because this schema declares no document-typed properties.
    return Collections.emptyList();
  }

  /**
   * Gets the unique schema type that the document class represents.
   *
   * @return The unique schema type that the document class represents.
   *
   * @throws AppSearchException
   */
  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder(SCHEMA_NAME)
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

  /**
   * Gets SCHEMA_NAME.
   *
   * @return SCHEMA_NAME.
   */
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  /**
   * Creates a @link com.google.android.appfunctions.schema.common.v1.video.FindVideosParams from a @link GenericDocument.
   *
   * @param document The @link GenericDocument containing the data for a @link com.google.android.appfunctions.schema.common.v1.video.FindVideosParams.
   * @param context The conversion context for this document conversion. It can be used to fetch any nested documents.
   * @return A @link com.google.android.appfunctions.schema.common.v1.video.FindVideosParams built from @link GenericDocument.
   *
   * @throws AppSearchException
   */
  @Override
  public FindVideosParams fromGenericDocument(GenericDocument document,
      DocumentClassMappingContext context) throws AppSearchException {
    String namespace = document.getNamespace();
    String id = document.getId();
    String[] query =  document.getPropertyStringArray("query");
    // Only the first stored value is kept. A missing or zero-length array gives a null query,
    // which matches toGenericDocument writing nothing for a null query.
    String query_ = query != null && query.length != 0 ? query[0] : null;
    // The narrowing cast keeps the low 32 bits, so a stored value outside int range comes back
    // changed. For example, 4294967297 becomes 1.
    int maxCount = (int) document.getPropertyLong("maxCount");
    return new FindVideosParams(namespace,id,query_,maxCount);
  }

  /**
   * Creates a @link GenericDocument from a @link com.google.android.appfunctions.schema.common.v1.video.FindVideosParams.
   *
   * @param dataClass The @link com.google.android.appfunctions.schema.common.v1.video.FindVideosParams which represents the document.
   * @return A @link GenericDocument built from @link com.google.android.appfunctions.schema.common.v1.video.FindVideosParams.
   *
   * @throws AppSearchException
   */
  @Override
  public GenericDocument toGenericDocument(FindVideosParams dataClass) throws
      AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
    String query_ = dataClass.getQuery();
    if (query_ != null) {
      builder.setPropertyString("query", query_);
    }
    // Unlike query, maxCount is written on every call, so every document built here carries it.
    builder.setPropertyLong("maxCount", dataClass.getMaxCount());
    return builder.build();
  }
}
