/*
 * Maps FindTaskCategoriesParams to and from AppSearch GenericDocuments: an optional query string
 * and a required maxCount long. No nested types are used, so the dependency list is empty. When
 * reading, a missing query becomes null and maxCount is narrowed from long to int. When writing,
 * maxCount is always set and query only when non-null.
 */
package com.google.android.appfunctions.schema.common.v1.tasks;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

public final class $$__AppSearch__FindTaskCategoriesParams implements DocumentClassFactory<FindTaskCategoriesParams> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.tasks.FindTaskCategoriesParams";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // Empty and immutable, because neither property is a nested document.
    List<Class<?>> deps = Collections.emptyList();
    return deps;
  }

  /**
   * query has cardinality 2 (optional) and maxCount 3 (required). Indexing type 0 on both, plus no
   * tokenizer or join on query, means neither is searchable.
   */
  public AppSearchSchema getSchema() throws AppSearchException {
    // One config per stored property.
    return new AppSearchSchema.Builder(SCHEMA_NAME)
      .addProperty(
        new AppSearchSchema.StringPropertyConfig.Builder("query")
          .setCardinality(2)
          .setTokenizerType(0)
          .setIndexingType(0)
          .setJoinableValueType(0)
          .build()
      )
      .addProperty(
        new AppSearchSchema.LongPropertyConfig.Builder("maxCount")
          .setCardinality(3)
          .setIndexingType(0)
          .build()
      )
      .build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public FindTaskCategoriesParams fromGenericDocument(GenericDocument genericDoc,
                                              DocumentClassMappingContext context) throws AppSearchException {
    final String genericDoc_namespace = genericDoc.getNamespace();
    final String genericDoc_id = genericDoc.getId();
    java.lang.String query;
    String[] query_field = genericDoc.getPropertyStringArray("query");
    if (query_field != null && query_field.length != 0) {
      // A missing or empty query array gives null; otherwise the first element is used.
      query = query_field[0];
    }
    else {
      query = null;
    }
    // getPropertyLong yields 0 when maxCount is absent. The int cast keeps only the low 32 bits,
    // so 4294967301 becomes 5 and 2147483648 becomes -2147483648.
    int maxCount = (int) genericDoc.getPropertyLong("maxCount");
    final FindTaskCategoriesParams documentClassVal = new FindTaskCategoriesParams(genericDoc_namespace,
      genericDoc_id,
      query,
      maxCount);
    return documentClassVal;
  }

  @Override
  public GenericDocument toGenericDocument(FindTaskCategoriesParams documentClass)
          throws AppSearchException {
    // The builder carries the object's namespace and id so the written document keeps the same
    // key.
    final GenericDocument.Builder builder_titleConversion = new GenericDocument.Builder<>(documentClass.getNamespace(),documentClass.getId(), SCHEMA_NAME);
    java.lang.String query = documentClass.getQuery();
    if (query != null) {
      builder_titleConversion.setPropertyString("query", query);
    }
    long maxCount = documentClass.getMaxCount();
    // maxCount has no null case, so it is written on every call; a stored 0 reads back the same as
    // an absent property.
    builder_titleConversion.setPropertyLong("maxCount", maxCount);
    return builder_titleConversion.build();
  }
}
