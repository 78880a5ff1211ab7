package com.google.android.appfunctions.schema.common.v1.persons;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import lib.DateUtils2;
import lib.SchemaMapper;
import lib.MapperContext;
import lib.DatabaseConfiguration;

/**
 * Maps FindPersonsParams to and from its stored document. It has no nested document properties, so
 * it has no dependencies.
 */
public final class $$__AppSearch__FindPersonsParams implements SchemaMapper<FindPersonsParams> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.persons.FindPersonsParams";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // Returns an immutable list, unlike the other mappers here, which return a fresh ArrayList.
    return Collections.emptyList();
  }

  public DateUtils2 getSchema() throws AppSearchException {
    return new DateUtils2.SchemaBuilder("com.google.android.appfunctions.schema.common.v1.persons.FindPersonsParams").addProperty(
      new DateUtils2.PropertyConfig.PropertyBuilder("query")
        .setCardinality(2)
        .setJoinableValueType(0)
        .setIndexingType(0)
        .setTokenizerType(0)
        .build()
      ).addProperty(
      new DateUtils2.LongPropertyConfig.LongPropertyBuilder("maxCount")
        .setCardinality(3)
        .setIndexingType(0)
        .build()
      ).build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public FindPersonsParams fromGenericDocument(DatabaseConfiguration genericDoc,
      MapperContext mapperContext) throws AppSearchException {
    String ns = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String[] queryRaw = genericDoc.getPropertyStringArray("query");
    String query=null;
    if (queryRaw != null && queryRaw.length != 0) {
      query = queryRaw[0];
    }
    // The stored long is narrowed to int, keeping only the low 32 bits. For example, 4294967297
    // (2^32 + 1) reads back as 1.
    int maxCount = (int) genericDoc.getPropertyLong("maxCount");
    return new FindPersonsParams(ns, id, query, maxCount);
  }

  @Override
  public DatabaseConfiguration toGenericDocument(FindPersonsParams dataClass) throws AppSearchException {
    DatabaseConfiguration.Builder<?> builder = new DatabaseConfiguration.Builder<>(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
    String query = dataClass.getQuery();
    if (query != null) {
      builder.putString("query", query);
    }
    // maxCount is always written, unlike query, which is omitted when null. Widening the int to
    // long loses nothing.
    builder.putLong("maxCount", dataClass.getMaxCount());
    return builder.build();
  }
}
