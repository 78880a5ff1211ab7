package com.google.android.appfunctions.schema.common.v1.music;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import v.DatabaseConfiguration;
import v.DateUtils2;
import v.DocumentFactory;
import v.MapperContext;

/**
 * The generated Mapper for class {@link CreatePersonalPlaylistParams}.
 */
public final class $$__AppSearch__CreatePersonalPlaylistParams implements DocumentFactory<CreatePersonalPlaylistParams> {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.music.CreatePersonalPlaylistParams";

  /**
   * No property here is a nested document, so there are no dependencies to declare.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.emptyList();
  }

  /**
   * Names must match the keys used in the two conversion methods. A mismatch reads back as null or
   * empty.
   */
  public DateUtils2 getSchema() throws AppSearchException {
    return new DateUtils2.SchemaBuilder(SCHEMA_NAME)
      .addProperty(new DateUtils2.PropertyConfig.Builder("title")
        .setCardinality(3)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableType(0)
        .build())
      .addProperty(new DateUtils2.PropertyConfig.Builder("itemIds")
        .setCardinality(1)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableType(0)
        .build())
      .build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public CreatePersonalPlaylistParams fromGenericDocument(DatabaseConfiguration genericDoc,
      MapperContext mapperContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String title;
    String[] titleArray = genericDoc.getPropertyStringArray("title");
    // A missing or empty title reads as null, and only the first stored value is kept.
    if (titleArray == null || titleArray.length == 0) {
      title = null;
    } else {
      title = titleArray[0];
    }
    List<String> itemIds;
    String[] itemIdsConverted = genericDoc.getPropertyStringArray("itemIds");
    // A missing property yields an empty list, so a null itemIds list reads back as empty.
    if (itemIdsConverted == null) {
      itemIds = Collections.emptyList();
    } else {
      // This is a fixed-size view over the array, so add or remove on it throws
      // UnsupportedOperationException.
      itemIds = Arrays.asList(itemIdsConverted);
    }
    return new CreatePersonalPlaylistParams(namespace, id, title, itemIds);
  }

  @Override
  public DatabaseConfiguration toGenericDocument(CreatePersonalPlaylistParams dataClass)
      throws AppSearchException {
    DatabaseConfiguration.Builder builder = new DatabaseConfiguration.Builder(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
    String title = dataClass.getTitle();
    if (title != null) {
      builder.putPropertyString("title", title);
    }
    List<String> itemIds = dataClass.getItemIds();
    // A null list writes nothing, while an empty list is written as a zero-length array.
    if (itemIds != null) {
      String[] itemIdsConverted = itemIds.toArray(new String[0]);
      builder.putPropertyString("itemIds", itemIdsConverted);
    }
    return builder.build();
  }
}
