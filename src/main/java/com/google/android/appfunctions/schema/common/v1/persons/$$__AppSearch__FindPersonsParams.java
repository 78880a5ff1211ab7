/*
 * Converts FindPersonsParams to and from a GenericDocument and declares its schema. It holds an
 * optional query string and a required count. There are no nested document types, so the
 * dependency list is empty. maxCount is stored as a long but held as an int.
 */
package com.google.android.appfunctions.schema.common.v1.persons;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

public final class $$__AppSearch__FindPersonsParams implements DocumentClassFactory<FindPersonsParams> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.persons.FindPersonsParams";

  /**
   * No property is document-typed, so there is no other schema to set up.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.emptyList();
  }

  /**
   * query is optional (cardinality 2). maxCount is a required long (cardinality 3) and is not
   * indexed.
   */
  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.persons.FindPersonsParams").addProperty(
      new AppSearchSchema.StringPropertyConfig.Builder("query")
        .setCardinality(2)
        .setJoinableValueType(0)
        .setIndexingType(0)
        .setTokenizerType(0)
        .build()
      ).addProperty(
      new AppSearchSchema.LongPropertyConfig.Builder("maxCount")
        .setCardinality(3)
        .setIndexingType(0)
        .build()
      ).build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public FindPersonsParams fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mapperContext) throws AppSearchException {
    String ns = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String[] queryRaw = genericDoc.getPropertyStringArray("query");
    String query=null;
    if (queryRaw != null && queryRaw.length != 0) {
      query = queryRaw[0];
    }
    // getPropertyLong gives 0 when the property is missing. The int cast keeps only the low 32
    // bits, so 4294967297 becomes 1.
    int maxCount = (int) genericDoc.getPropertyLong("maxCount");
    return new FindPersonsParams(ns, id, query, maxCount);
  }

  @Override
  public GenericDocument toGenericDocument(FindPersonsParams dataClass) throws AppSearchException {
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
    String query = dataClass.getQuery();
    if (query != null) {
      builder.setPropertyString("query", query);
    }
    // maxCount is always written, even when it is 0, because an int has no null state to skip.
    builder.setPropertyLong("maxCount", dataClass.getMaxCount());
    return builder.build();
  }
}
