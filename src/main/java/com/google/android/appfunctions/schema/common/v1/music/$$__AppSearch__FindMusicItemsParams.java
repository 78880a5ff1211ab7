/*
 * Maps FindMusicItemsParams to and from an AppSearch GenericDocument with optional query and type
 * strings and a required maxCount number. On reading, the strings follow a first-value-or-null
 * rule; on writing, they are omitted when null, while maxCount is written on every call.
 */
package com.google.android.appfunctions.schema.common.v1.music;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;

/**
 * The generated Mapper for class {@link FindMusicItemsParams}.
 */
public final class $$__AppSearch__FindMusicItemsParams implements DocumentClassFactory<FindMusicItemsParams> {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.music.FindMusicItemsParams";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.emptyList();
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    // Cardinality 2 is AppSearch's optional and 3 is its required. The long is stored with
    // indexing type 0, so it is not range-indexed.
    return new AppSearchSchema.Builder(SCHEMA_NAME)
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("query")
        .setCardinality(2)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableValueType(0)
        .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("type")
        .setCardinality(2)
        .setIndexingType(0)
        .setTokenizerType(0)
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
  public FindMusicItemsParams fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mapperContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String query;
    String[] queryArray = genericDoc.getPropertyStringArray("query");
    // Keeps the first query value, or null when the property is absent or empty.
    if (queryArray == null || queryArray.length == 0) {
      query = null;
    } else {
      query = queryArray[0];
    }
    String type;
    String[] typeArray = genericDoc.getPropertyStringArray("type");
    if (typeArray == null || typeArray.length == 0) {
      type = null;
    } else {
      type = typeArray[0];
    }
    // getPropertyLong gives 0 when the property is missing. The cast to int keeps only the low 32
    // bits, so a stored 4294967297 becomes 1.
    int maxCount = (int) genericDoc.getPropertyLong("maxCount");
    return new FindMusicItemsParams(namespace, id, query, type, maxCount);
  }

  @Override
  public GenericDocument toGenericDocument(FindMusicItemsParams dataClass)
      throws AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
    String query = dataClass.getQuery();
    if (query != null) {
      builder.setPropertyString("query", query);
    }
    String type = dataClass.getType();
    // A null type is left unset and reads back as null.
    if (type != null) {
      builder.setPropertyString("type", type);
    }
    int maxCount = dataClass.getMaxCount();
    // The int widens to long without loss, so any maxCount, including 0, survives a round trip.
    builder.setPropertyLong("maxCount", maxCount);
    return builder.build();
  }
}
