/*
 * Maps CreatePersonalPlaylistParams to and from an AppSearch GenericDocument with a required title
 * string and a repeated itemIds string list; it has no nested document types. toGenericDocument
 * writes each property and fromGenericDocument reads it under the same name.
 */
package com.google.android.appfunctions.schema.common.v1.music;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;

/**
 * The generated Mapper for class {@link CreatePersonalPlaylistParams}.
 */
public final class $$__AppSearch__CreatePersonalPlaylistParams implements DocumentClassFactory<CreatePersonalPlaylistParams> {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.music.CreatePersonalPlaylistParams";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // No property refers to another document class, so nothing else needs registering.
    return Collections.emptyList();
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    // Cardinality 3 is AppSearch's required and 1 is its repeated. A value of 0 for indexing,
    // tokenizing and joining leaves both strings unindexed.
    return new AppSearchSchema.Builder(SCHEMA_NAME)
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("title")
        .setCardinality(3)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableValueType(0)
        .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("itemIds")
        .setCardinality(1)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableValueType(0)
        .build())
      .build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public CreatePersonalPlaylistParams fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mapperContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String title;
    String[] titleArray = genericDoc.getPropertyStringArray("title");
    // The first stored title is kept; if there is none, the result is null.
    if (titleArray == null || titleArray.length == 0) {
      title = null;
    } else {
      title = titleArray[0];
    }
    List<String> itemIds;
    String[] itemIdsConverted = genericDoc.getPropertyStringArray("itemIds");
    // A missing itemIds property gives an immutable empty list; a present one becomes a fixed-size
    // list backed by the returned array.
    if (itemIdsConverted == null) {
      itemIds = Collections.emptyList();
    } else {
      itemIds = Arrays.asList(itemIdsConverted);
    }
    return new CreatePersonalPlaylistParams(namespace, id, title, itemIds);
  }

  @Override
  public GenericDocument toGenericDocument(CreatePersonalPlaylistParams dataClass)
      throws AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
    String title = dataClass.getTitle();
    // A null title is not written, so it reads back as null.
    if (title != null) {
      builder.setPropertyString("title", title);
    }
    List<String> itemIds = dataClass.getItemIds();
    // A null list is skipped and reads back as an empty list; otherwise the list is copied into a
    // String[] of its size.
    if (itemIds != null) {
      String[] itemIdsConverted = itemIds.toArray(new String[0]);
      builder.setPropertyString("itemIds", itemIdsConverted);
    }
    return builder.build();
  }
}
